/*
 * Keeps the yes/no label in step with a toggle, showing the yes string when checked and the no
 * string otherwise.
 */
package app.bralerio

import android.widget.CompoundButton
import pro.listy.R
import pro.listy.presentation.bralerio.BraleRioFragment

internal class YesNoCheckListener(private val fragment: BraleRioFragment) : CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    val resId = if (isChecked) R.string.word_yes else R.string.word_no
    fragment.binding.yesNoLabel.setText(resId)
  }
}
