/*
 * Runs once when the application process starts and sets up shared services before any activity or
 * receiver runs. It first starts Fresco with downsampling, then calls init with the application
 * context on each local data source, and finally starts the Twitter SDK with debug logging.
 * Because every data source is initialised here, code such as AlarmReceiver can call getInstance()
 * without setting anything up itself.
 */
package com.cynolor.travelquizph

import android.app.Application
import android.util.Log

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.cynolor.travelquizph.data.source.local.AnswerLetterIdDL
import com.cynolor.travelquizph.data.source.local.BadgeDL
import com.cynolor.travelquizph.data.source.local.GameProgressDL
import com.cynolor.travelquizph.data.source.local.ImageAssetDL
import com.cynolor.travelquizph.data.source.local.IslandDL
import com.cynolor.travelquizph.data.source.local.KeyInstanceDL
import com.cynolor.travelquizph.data.source.local.QuizDL
import com.cynolor.travelquizph.data.source.local.RegionDL
import com.twitter.sdk.android.core.DefaultLogger
import com.twitter.sdk.android.core.Twitter
import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterConfig

class App : Application() {

    /**
     * Credentials for the TwitterAuthConfig built in onCreate.
     */
    private val CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY"
    private val CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET"

    override fun onCreate() {
        super.onCreate()
        // With downsampling on, Fresco can decode large images at a smaller size instead of full
        // resolution.
        val imagesConfig = ImagePipelineConfig.newBuilder(this)
            .setDownsampleEnabled(true)
            .build()
        Fresco.initialize(this, imagesConfig)
        // These init calls must finish before any getInstance() call on the same data sources
        // elsewhere in the app.
        BadgeDL.init(this)
        IslandDL.init(this)
        QuizDL.init(this)
        RegionDL.init(this)
        GameProgressDL.init(this)
        KeyInstanceDL.init(this)
        AnswerLetterIdDL.init(this)
        ImageAssetDL.init(this)

        // Init Twitter
        val config = TwitterConfig.Builder(this)
            .logger(DefaultLogger(Log.DEBUG))
            .twitterAuthConfig(TwitterAuthConfig(CONSUMER_KEY, CONSUMER_SECRET))
            .debug(true)
            .build()
        Twitter.initialize(config)
    }
}
