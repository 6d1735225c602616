/*
 * Boots the app in Robolectric against a local portal server and waits until the main screen has
 * categories and home playlists. It then prints the toolbar, the categories, the banners and each
 * row's items, and draws the whole window into a PNG file.
 */
package com.dorsario

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.dorsario.app.R
import com.dorsario.fragment.home.HomeFragmentV2
import com.dorsario.fragment.main.MainFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): the stand-in portal, then the app as Android starts it; prints what the
 * main screen shows and saves target/main-screen.png. Left out of the test run (pom.xml).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val server = startPortal()
        println("Stand-in portal at ${server.baseUrl()}")
        val activity = Robolectric.buildActivity(MainActivityV2::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        val main = host.childFragmentManager.fragments.first() as MainFragment
        val home = main.topFragment as HomeFragmentV2
        // Printing any earlier would show an empty screen. waitUntil fails the run if both
        // conditions don't hold within ten seconds.
        waitUntil("main screen") { main.viewModel.getCategoryCount() > 0 && home.viewModel.playlists.isNotEmpty() }

        val title = activity.findViewById<TextView>(R.id.navTitle)
        println("Toolbar: " + if (title.visibility == View.VISIBLE) "title \"${title.text}\"" else "logo")
        // The !! assumes every index below getCategoryCount returns a category.
        println("Categories: " + (0 until main.viewModel.getCategoryCount()).joinToString { main.viewModel.getCategory(it)!!.name })
        println("Banners: " + home.viewModel.banners.joinToString { it.title })
        home.viewModel.playlists.forEach { playlist ->
            val items = playlist.videos?.map { it.name } ?: playlist.topics?.map { it.name } ?: emptyList()
            println("Row \"${playlist.name}\" (${playlist.type}): ${items.joinToString()}")
        }

        val root = activity.window.decorView
        // The window has been laid out by setup(), so width and height are nonzero. NATIVE
        // graphics mode makes draw produce real pixels.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to ${file.absolutePath} (${root.width}x${root.height})")
        server.stop()
    }
}
