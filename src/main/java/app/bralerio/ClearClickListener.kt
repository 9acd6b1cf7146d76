/*
 * Clears the image URL field and empties the preview when the attached view is clicked.
 */
package app.bralerio

import android.view.View
import pro.listy.presentation.bralerio.BraleRioFragment

internal class ClearClickListener(private val fragment: BraleRioFragment) : View.OnClickListener {

  override fun onClick(view: View) {
    fragment.apply {
      binding.imageUrlInput.text = null
      binding.imagePreview.setImageDrawable(null)
    }
  }
}
