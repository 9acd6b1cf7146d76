/*
 * Bundles five unrelated actions into one class, picked by the selector; the receiver must be of
 * the type that case casts it to.
 */
package app.listdetail;

import app.model.CloudItem;
import app.url.ItemDetailState;

import java.util.ArrayList;
import java.util.List;

import pro.listy.presentation.listdetail.ListDetailFragment;

public final class ListDetailAction implements sr.a_2 {
    public final int selector;
    public final Object receiver;

    public ListDetailAction(Object obj, int i) {
        this.selector = i;
        this.receiver = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                // Selector 0 reads the fragment's current cloud item and turns it into an
                // ItemDetailState through the companion's stateOf.
                ItemDetailState.Companion companion = ItemDetailState.COMPANION;
                CloudItem value = ((ListDetailFragment) this.receiver).getCloudItemHolder().cloudItem.getValue();
                companion.getClass();
                return ItemDetailState.Companion.stateOf(value);
            case 1:
                return ((l0.z0_2) this.receiver).x.e();
            case 2:
                ((sr.a_2) this.receiver).invoke();
                return cr.f0_2.a;
            case 3:
                // Selector 3 runs each stored function and passes each returned list, together
                // with the accumulator, to dr.p_2.A. It then replaces the receiver's list with
                // dr.t_2.w before returning the accumulator.
                t9.c_2 functionListHolder = (t9.c_2) this.receiver;
                List functions = functionListHolder.e;
                ArrayList arrayList = new ArrayList<>();
                int size = functions.size();
                for (int i = 0; i < size; i++) {
                    dr.p_2.A(arrayList, (List) ((sr.a_2) functions.get(i)).invoke());
                }
                functionListHolder.e = dr.t_2.w;
                return arrayList;
            // Every selector above 3 or below 0 lands here.
            default:
                ((z0.e_2) this.receiver).D.o();
                return Boolean.TRUE;
        }
    }
}
