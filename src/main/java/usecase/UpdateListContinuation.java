/*
 * Keeps what UpdateList.execute needs across a pause, the last result, a list, a label and the use
 * case, and calls execute again when resumed.
 */
package usecase;

import app.lists.ListModel;

import jr.c_2;
import jr.e_2;

/**
 * Suspension state of {@link UpdateList#execute}.
 */
@e_2(f = "UpdateList.kt", l = { 16, 17 }, c = "pro.listy.domain.usecase.lists.UpdateList", m = "execute", v = 2)
public final class UpdateListContinuation extends c_2 {
    public Object savedResult;
    public final UpdateList useCase;
    public ListModel list;
    public int labelState;
    public UpdateListContinuation(UpdateList f, c_2 continuation) {
        super(continuation);
        useCase = f;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        savedResult = obj;
        // Marks the call as a resumption.
        labelState |= Integer.MIN_VALUE;
        // The label now has its sign bit set while its low bits stay, e.g. 1 becomes -2147483647;
        // execute gets null for the list and this object last.
        return useCase.execute(null, this);
    }
}
