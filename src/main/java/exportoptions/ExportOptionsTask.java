/*
 * Runs one of several unrelated actions chosen by kind, using target as the object to act on. Each
 * case casts target to the type it needs, so a mismatched pair fails with ClassCastException. Any
 * Throwable is rethrown unchanged through sneakyThrow.
 */
package exportoptions;

import android.os.Bundle;

import app.ui.compose.s1_2;

import cr.f0_2;
import cr.o_2;

import exportformat.ExportFormat;

import java.util.Arrays;

import nv.b1_2;

import ov.j_2;
import ov.x_2;

import pro.listy.presentation.exportoptions.ExportOptionsFragment;

import q0.f3_2;

import state.saveable.n_2;

import v1.v_2;

import w.j0_2;

public final class ExportOptionsTask implements sr.a_2 {
   public final Object target;
   /**
    * 0 to 6 select the matching case; every other value falls to the default branch.
    */
   public final int kind;

   public ExportOptionsTask(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      try {
         switch (kind) {
            // Switches the fragment to the LISTY export format.
            case 0 -> {
               ExportFormat format = ExportFormat.LISTY;
               ExportOptionsFragment fragment = (ExportOptionsFragment)target;
               fragment.setExportFormat(format);
               return f0_2.a;
            }
            case 1 -> {
               sr.a_2 action = (sr.a_2)target;
               action.invoke();
               return f0_2.a;
            }
            case 2 -> {
               f3_2 state = (f3_2)target;
               // A null state yields false without evaluating anything.
               if (state != null) {
                  boolean value = ((Boolean)(new s1_2(state, 3)).invoke()).booleanValue();
                  return Boolean.valueOf(value);
               } else {
                  return Boolean.valueOf(false);
               }
            }
            case 3 -> {
               m7.d_2 registry = ((n_2)target).y;
               Object obj = null;
               if (registry != null) {
                  // Starts from an empty Bundle so that the registry's c can write into it; an
                  // empty result and a null registry both return null.
                  Bundle bundle = z4.b_2.a(Arrays.copyOf(new o_2[0], 0));
                  registry.c(bundle);
                  if (!bundle.isEmpty()) {
                     obj = bundle;
                  }
               }

               return obj;
            }
            case 4 -> {
               t0.g_2 closeable = (t0.g_2)target;
               closeable.close();
               return f0_2.a;
            }
            case 5 -> {
               v_2 observer = (v_2)target;

               // The lock and the c flag keep a nested call from running the loop again while it
               // is in progress; the do-while repeats the pass for as long as observer.b() returns
               // true.
               do {
                  synchronized (observer.g) {
                     if (!observer.c) {
                        observer.c = true;
                        try {
                           // Invokes each entry's action on every element of its set, then clears the set.
                           m1.c_2 entries = observer.f;
                           Object[] elements = entries.w;
                           int count = entries.y;
                           for (int i = 0; i < count; i++) {
                              v_2.a_2 entry = (v_2.a_2)elements[i];
                              j0_2 set = entry.g;
                              Object[] keys = set.b;
                              long[] group = set.a;
                              // Each long holds the bytes of eight slots, and the last index
                              // visited is size, which is length minus 2; for example, length 3
                              // visits groups 0 and 1.
                              int size = group.length - 2;
                              if (size >= 0) {
                                 int groupIndex = 0;

                                 while (true) {
                                    long slot = group[groupIndex];
                                    // Skip groups of eight slots that hold no element.
                                    if (((~slot << 7 & slot) & -9187201950435737472L) != -9187201950435737472L) {
                                       // Gives 8 for every group before size and 7 for the group
                                       // at size, because ~(groupIndex - size) is negative only
                                       // when the two are equal.
                                       int bitCount = 8 - (~(groupIndex - size) >>> 31);

                                       for (int j = 0; j < bitCount; j++) {
                                          // Only a slot whose byte is below 128 holds an element,
                                          // and its key is at keys[groupIndex * 8 + j].
                                          if ((slot & 255L) < 128L) {
                                             Object key = keys[(groupIndex << 3) + j];
                                             entry.a.invoke(key);
                                          }

                                          slot >>= 8;
                                       }

                                       // A group of 7 slots can only be the last one, so the scan
                                       // stops there.
                                       if (bitCount != 8) {
                                          break;
                                       }
                                    }

                                    if (groupIndex == size) {
                                       break;
                                    }

                                    groupIndex++;
                                 }
                              }

                              set.e();
                           }
                        } finally {
                           // Resetting c in finally keeps a throwing action from blocking later
                           // passes.
                           observer.c = false;
                        }
                     }
                  }
               } while (observer.b());

               return f0_2.a;
            }
            case 6 -> {
               x_2 claims = ((xn.e_2)target).a;
               ov.c_2 json = ov.c_2.d;
               // A missing "nbf" entry gives null; otherwise the entry is decoded as a Long and
               // converted with an offset of 0.
               j_2 element = (j_2)claims.get("nbf");
               Object decoded;
               if (element != null) {
                  decoded = json.c((jv.b_2)kv.a_2.c(b1_2.a), element);
               } else {
                  decoded = null;
               }

               Number notBefore = (Long)decoded;
               Object instant = null;
               if (notBefore != null) {
                  instant = su.g_2.a_2.a(notBefore.longValue(), 0L);
               }

               return instant;
            }
            default -> {
               z0.e_2 host = (z0.e_2)target;
               // Any kind other than 0 to 6 calls f on host.D and reports true.
               host.D.f();
               return Boolean.TRUE;
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns normally, so this throw only satisfies the return type.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original Throwable propagates without being
      // checked or wrapped.
      throw (T) thrown;
   }
}
