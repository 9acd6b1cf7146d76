package layouts

import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of activity_main.xml that MainActivity uses. */
class MainLayoutBinding(
    val root: ConstraintLayout,
    val webViewsContainer: RelativeLayout,
)
