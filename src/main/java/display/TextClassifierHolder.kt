package display

import android.app.Activity
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier

/** Holds the text classifier of the activity last attached. */
object TextClassifierHolder {
    var textClassifier: TextClassifier? = null
        private set

    fun attach(activity: Activity) {
        textClassifier = activity.getSystemService(TextClassificationManager::class.java)?.textClassifier
    }
}
