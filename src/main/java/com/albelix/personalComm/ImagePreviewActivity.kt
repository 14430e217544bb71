package com.albelix.personalComm

import android.os.Bundle
import android.widget.ImageView
import com.albelix.odysseyhealthclubs.R
import com.albelix.utils.BaseActivity
import com.bumptech.glide.Glide

/**
 * Shows one image of a message full screen; the image is given by the [EXTRA_IMAGE_URL] extra.
 */
class ImagePreviewActivity : BaseActivity() {

    companion object {
        const val EXTRA_IMAGE_URL = "mf_message_IMAGE_URL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)
        setupToolbar()
        val imageView = findViewById<ImageView>(R.id.image_preview)
        Glide.with(this).load(intent.getStringExtra(EXTRA_IMAGE_URL)).into(imageView)
    }
}
