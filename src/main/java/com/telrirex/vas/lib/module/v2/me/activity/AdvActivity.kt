/*
 * Displays a bundled advertisement image full screen through Glide and closes itself when the skip
 * control is tapped. ImmersionBar is initialised before the layout is set.
 */
package com.telrirex.vas.lib.module.v2.me.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.telrirex.vas.lib.R
import com.gyf.immersionbar.ImmersionBar

class AdvActivity : AppCompatActivity() {

    private lateinit var welcomeImage : ImageView
    private lateinit var skipAdvButton : TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).init()
        setContentView(R.layout.activity_adv)

        welcomeImage = findViewById<ImageView>(R.id.iv_welcome)
        skipAdvButton = findViewById<TextView>(R.id.tv_jump_adv)

        Glide.with(this).load(R.drawable.home_adv).into(welcomeImage)

        // Finishing returns to whatever screen launched this one; no other navigation happens
        // here.
        skipAdvButton.setOnClickListener(View.OnClickListener {
            finish()
        })
    }
}
