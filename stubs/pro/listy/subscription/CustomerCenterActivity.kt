// Stand-in for the customer center of the store's subscription service (billing is not rebuilt): it
// shows that there is no subscription to manage and closes on a tap.
package pro.listy.subscription

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import pro.listy.R

class CustomerCenterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.paywall_unavailable)
            setOnClickListener { finish() }
        })
    }
}
