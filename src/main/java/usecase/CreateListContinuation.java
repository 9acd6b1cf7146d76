/*
 * Keeps what CreateList.execute needs across a pause, a result, a long, a label and the use case,
 * and calls execute again when resumed.
 */
package usecase;

import createlist.CreateList;

import jr.c_2;
import jr.e_2;

/**
 * Suspension state of {@link CreateList#execute}.
 */
@e_2(f = "CreateList.kt", l = { 17, 19, 20 }, c = "pro.listy.domain.usecase.lists.CreateList", m = "execute", v = 2)
public final class CreateListContinuation extends c_2 {
    public Object savedResult;
    public long savedLong;
    public int labelState;
    public final CreateList useCase;
    public CreateListContinuation(CreateList b0, c_2 continuation) {
        super(continuation);
        useCase = b0;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        savedResult = obj;
        // Marks the call as a resumption.
        labelState |= Integer.MIN_VALUE;
        // The label now has its sign bit set while its low bits stay, e.g. 2 becomes -2147483646;
        // execute gets null for its other arguments and this object last.
        return useCase.execute(null, null, this);
    }
}
