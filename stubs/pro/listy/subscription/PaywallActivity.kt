// Stand-in for the paywall screen of the store's subscription service (billing is not rebuilt): it
// shows that nothing can be bought here and closes on a tap.
package pro.listy.subscription

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import pro.listy.R

class PaywallActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setText(R.string.paywall_unavailable)
            setOnClickListener { finish() }
        })
    }
}
