/*
 * Injection hook that the base fragment casts its component to on attach.
 */
package exportoptions;

import pro.listy.presentation.exportoptions.ExportOptionsFragment;

public interface ExportOptionsInjector {
   void injectExportOptions(ExportOptionsFragment instance);
}
