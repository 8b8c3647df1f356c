/*
 * Opens a url inside the app: starAction packs the title and url as extras, and onCreate shows the
 * title, wires back to finish and loads the url in the layout's WebView with JavaScript on.
 */
package uni.UNIF42D832.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import online.youfujiahuiyx.youyoudm.R

/**
 * 网页: the url of the extra "url" in a WebView, under a title bar with back.
 */
class WebViewActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "WebViewActivity"

        fun starAction(context: Context?, title: String, url: String) {
            // With a null context nothing starts, because the call goes through a safe call.
            context?.startActivity(Intent(context, WebViewActivity::class.java).putExtra("title", title).putExtra("url", url))
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("title")
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        // Links open in this WebView rather than in a browser.
        webView.webViewClient = WebViewClient()
        // A missing url extra loads an empty string instead of passing null.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
