/*
 * Reloads the image preview each time the URL field changes, passing its full text; the
 * before-change and on-change callbacks do nothing.
 */
package app.bralerio

import android.text.Editable
import android.text.TextWatcher
import app.ui2.loadTransformedImage
import pro.listy.presentation.bralerio.BraleRioFragment

internal class InputTextWatcher(private val fragment: BraleRioFragment) : TextWatcher {

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

  override fun afterTextChanged(s: Editable?) {
    fragment.binding.imagePreview.loadTransformedImage(s.toString())
  }
}
