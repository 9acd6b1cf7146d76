/*
 * Composes the export sheet from a title and two option rows that share one icon, and sends each
 * row's click to its own callback.
 */
package exportoptions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.OptionItem
import app.ui.OptionRow
import app.ui.TitleText
import pro.listy.R

/** The export sheet's content: the two formats; a click while an export runs (enabled false) does nothing. */
object ExportOptionsLayoutHelper {
    /**
     * JvmStatic lets Java callers call render on the class itself instead of through INSTANCE.
     */
    @JvmStatic
    @Composable
    fun render(enabled: Boolean, first: () -> Unit, second: () -> Unit) {
        Column(Modifier.padding(vertical = 16.dp)) {
            TitleText(stringResource(R.string.export_options_title), Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
            // first belongs to the Listy format row and second to the text format row. Each click
            // checks the enabled value from the composition that built the row.
            OptionRow(OptionItem(R.drawable.ic_export_file, R.string.export_format_listy)) { if (enabled) first() }
            OptionRow(OptionItem(R.drawable.ic_export_file, R.string.export_format_text)) { if (enabled) second() }
        }
    }
}
