/*
 * Derives height constraints for a minimum line count. Each instance measures sample text once and
 * then reuses the measured first-line value and per-line spacing. Cache.obtain reuses either the
 * passed instance or the static sharedInstance when layout params, resolved style, density and
 * resolver all match. Otherwise it builds a new instance and stores it as sharedInstance.
 */
package app.callbacks;

import h3.d1_2;

public final class TextLayoutCache {
   /**
    * Holds the last instance created by Cache.obtain; it is shared by all callers and replaced on
    * every miss.
    */
   public static TextLayoutCache sharedInstance;
   public final w3.m_2 layoutParams;
   /**
    * When built by obtain, this holds the already resolved style, which is why obtain compares a
    * freshly resolved style against it.
    */
   public final d1_2 fontFamily;
   public final w3.d_2 densityInfo;
   public final l3.u_2.a_2 resolver;
   public final d1_2 resolvedStyle;
   /**
    * NaN means not yet measured; the first constrain call fills this field and ascent together.
    */
   public float lineSpacing;
   public float ascent;

   public TextLayoutCache(w3.m_2 layoutParams, d1_2 fontFamily, w3.d_2 densityInfo, l3.u_2.a_2 resolver) {
      this.layoutParams = layoutParams;
      this.fontFamily = fontFamily;
      this.densityInfo = densityInfo;
      this.resolver = resolver;
      this.resolvedStyle = a2.k_2.m(fontFamily, layoutParams);
      this.lineSpacing = Float.NaN;
      this.ascent = Float.NaN;
   }

   public final long constrain(int minLines, long constraints) {
      float firstLine = this.ascent;
      float spacing = this.lineSpacing;
      int height = 0;
      // Measure one and two lines of sample text once and cache the results.
      if (Float.isNaN(firstLine) || Float.isNaN(spacing)) {
         // Takes d() of a one-line layout of the sample; d() of the two-line layout minus this
         // value gives the spacing added for each extra line.
         firstLine = h3.q_2.a(TextSamples.sampleText, this.resolvedStyle, w3.b_2.b(0, 0, 15), this.densityInfo, this.resolver, 1, 96).d();
         spacing = h3.q_2.a(TextSamples.sampleTwoLines, this.resolvedStyle, w3.b_2.b(0, 0, 15), this.densityInfo, this.resolver, 2, 96).d() - firstLine;
         this.ascent = firstLine;
         this.lineSpacing = spacing;
      }

      // For minLines other than 1, the height is the first-line value plus spacing times the extra
      // lines, rounded, floored at 0 and capped at the max height; for example, 20 and 18 with
      // minLines 3 give 56.
      if (minLines != 1) {
         int rounded = Math.round(spacing * (float)(minLines - 1) + firstLine);
         if (rounded >= 0) {
            height = rounded;
         }

         int maxHeight = w3.a_2.g(constraints);
         if (height > maxHeight) {
            height = maxHeight;
         }
      } else {
         // With exactly one line, the height comes from w3.a_2.i(constraints) and no measured
         // value is used.
         height = w3.a_2.i(constraints);
      }

      int maxHeight = w3.a_2.g(constraints);
      // Rebuilds the constraints from the incoming width values, the computed height and the
      // incoming max height.
      return w3.b_2.a(w3.a_2.j(constraints), w3.a_2.h(constraints), height, maxHeight);
   }

   public static final class Cache {
      public static TextLayoutCache obtain(TextLayoutCache instance, w3.m_2 layoutParams, d1_2 fontFamily, w3.c_2 densityProvider, l3.u_2.a_2 resolver) {
         // layoutParams and resolver are compared by identity, so equal but distinct objects miss
         // the cache.
         if (instance != null && layoutParams == instance.layoutParams && a2.k_2.m(fontFamily, layoutParams).equals(instance.fontFamily) && densityProvider.getDensity() == instance.densityInfo.w && resolver == instance.resolver) {
            return instance;
         }

         TextLayoutCache sharedInstance = TextLayoutCache.sharedInstance;
         if (sharedInstance != null && layoutParams == sharedInstance.layoutParams && a2.k_2.m(fontFamily, layoutParams).equals(sharedInstance.fontFamily) && densityProvider.getDensity() == sharedInstance.densityInfo.w && resolver == sharedInstance.resolver) {
            return sharedInstance;
         }

         d1_2 resolved = a2.k_2.m(fontFamily, layoutParams);
         float density = densityProvider.getDensity();
         // Both density and font scale go into densityInfo, but the match checks above compare
         // density only.
         float fontScale = densityProvider.v0();
         w3.d_2 densityInfo = new w3.d_2(density, fontScale);
         // On a miss, the new instance is both returned and stored as sharedInstance for later
         // callers.
         return TextLayoutCache.sharedInstance = new TextLayoutCache(layoutParams, resolved, densityInfo, resolver);
      }
   }
}
