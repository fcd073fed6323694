// Stand-in for AndroidX's AppCompatActivity, which Maven Central does not serve: a plain Activity
// whose findViewById is not nullable, as in AndroidX.
package androidx.appcompat.app

import android.app.Activity
import android.view.View

open class AppCompatActivity : Activity() {
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!
}
