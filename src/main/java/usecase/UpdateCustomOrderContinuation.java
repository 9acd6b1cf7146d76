/*
 * Keeps what UpdateCustomOrder.execute needs across a pause: a map, an iterator, an int index and
 * a label, so a walk over the map's entries can continue where it stopped.
 */
package usecase;

import java.util.Iterator;
import java.util.Map;

import jr.c_2;
import jr.e_2;

/**
 * Suspension state of {@link UpdateCustomOrder#execute}.
 */
@e_2(f = "UpdateCustomOrder.kt", l = { 16, 18, 20 }, c = "pro.listy.domain.usecase.lists.UpdateCustomOrder", m = "execute", v = 2)
public final class UpdateCustomOrderContinuation extends c_2 {
    public Object savedResult;
    public Map orderMap;
    public Iterator entryIterator;
    public int index;
    public int labelBits;
    public final UpdateCustomOrder useCase;
    public UpdateCustomOrderContinuation(UpdateCustomOrder d, c_2 continuation) {
        super(continuation);
        useCase = d;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        savedResult = obj;
        // Marks the call as a resumption.
        labelBits |= Integer.MIN_VALUE;
        // The label now has its sign bit set while its low bits stay, e.g. 2 becomes -2147483646;
        // execute gets null for its first argument and this object as the last.
        return useCase.execute(null, this);
    }
}
