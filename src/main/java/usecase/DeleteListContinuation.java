/*
 * Keeps what DeleteList.execute needs across a pause, the last result, a list, a label and the
 * DeleteList instance, and calls execute again when resumed.
 */
package usecase;

import deletelist.DeleteList;

import app.lists.ListModel;

import jr.c_2;
import jr.e_2;

/**
 * Suspension state of {@link DeleteList#execute}.
 */
@e_2(f = "DeleteList.kt", l = { 16, 17 }, c = "pro.listy.domain.usecase.lists.DeleteList", m = "execute", v = 2)
public final class DeleteListContinuation extends c_2 {
    public Object savedResult;
    public ListModel list;
    public int labelState;
    public final DeleteList repository;
    public DeleteListContinuation(DeleteList t, c_2 continuation) {
        super(continuation);
        repository = t;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        savedResult = obj;
        // Marks the call as a resumption.
        labelState |= Integer.MIN_VALUE;
        // The label now has its sign bit set while its low bits stay, e.g. 1 becomes -2147483647;
        // execute gets null for the list and this object as the last argument.
        return repository.execute(null, this);
    }
}
