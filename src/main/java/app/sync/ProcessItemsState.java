/*
 * Suspension state for ClientSettings.processItems. It keeps the item list, the id map, the
 * iterator, the current item, the list id and a loop index across suspensions.
 */
package app.sync;

import app.items.Item;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@DebugMetadata(c = "pro.listy.domain.usecase.cloud.SyncListItems", f = "SyncListItems.kt", l = {41, 46, 48}, m = "processItems", v = 2)
public final class ProcessItemsState extends ContinuationImpl {
    public Object result;
    public final ClientSettings useCase;
    public int i;
    public List items;
    public Map itemsById;
    public Iterator iterator;
    public Item item;
    public long listId;
    public int index;

    public ProcessItemsState(ClientSettings clientSettings, ContinuationImpl continuation) {
        super(continuation);
        useCase = clientSettings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the resume flag bit; for example, label 3 becomes -2147483645.
        i |= Integer.MIN_VALUE;
        // The result is returned unchanged, unlike ExecuteListItemsState, which wraps it in an
        // Outcome.
        return useCase.processItems(0L, null, this);
    }
}
