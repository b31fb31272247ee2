/*
 * Shared compile-time constants for the app: the database name, version and table names, asset
 * paths for JSON data, sounds and fonts, fragment tags, the notification time, coin costs and
 * rewards, ticket prices and ad IDs. Being top-level const val, each value is inlined where it is
 * used, so changing one needs those callers rebuilt.
 */
package com.cynolor.travelquizph.utils

//DATABASE
const val DATABASE_NAME = "travelquizph_db"
/**
 * An SQLiteOpenHelper built with this version calls onUpgrade when the stored database has a lower
 * one; DatabaseHelper's onUpgrade does nothing, so raising this number migrates no data by itself.
 */
const val DATABASE_VERSION = 3

//TABLE NAMES
const val TABLE_NAME_KEY_INSTANCE = "key_instances"
/**
 * Table names as written into SQL; each must match a table already in the database file, since
 * DatabaseHelper.onCreate creates none.
 */
const val TABLE_NAME_ANSWER_LETTER_ID = "answer_letter_ids"
const val TABLE_NAME_REGION = "regions"
const val TABLE_NAME_ISLAND = "islands"
const val TABLE_NAME_QUIZ = "quizzes"
const val TABLE_NAME_IMAGE_ASSET = "image_assets"
const val TABLE_NAME_BADGE = "badges"
const val TABLE_NAME_GAME_PROGRESS = "game_progress"

//JSON FILE LOCATIONS
//application data
const val JSON_DATA_REGIONS = "json/tqph_regions.json"
const val JSON_DATA_ISLANDS = "json/tqph_islands.json"
/**
 * These five image-asset paths hold a literal {subfolder} segment, so they name no file until that
 * segment is replaced, unlike the other JSON paths here, which can be opened as written.
 */
const val JSON_DATA_IMAGE_ASSETS_REGION_LUZON = "json/{subfolder}/tqph_image_assets_region_luzon.json"
const val JSON_DATA_IMAGE_ASSETS_REGION_VISAYAS = "json/{subfolder}/tqph_image_assets_region_visayas.json"
const val JSON_DATA_IMAGE_ASSETS_REGION_MINDANAO = "json/{subfolder}/tqph_image_assets_region_mindanao.json"
const val JSON_DATA_IMAGE_ASSETS_ISLANDS = "json/{subfolder}/tqph_image_assets_islands.json"
const val JSON_DATA_IMAGE_ASSETS_BADGES = "json/{subfolder}/tqph_image_assets_badges.json"
const val JSON_DATA_BADGES = "json/tqph_badges.json"

//quiz data
const val JSON_DATA_QUIZZES_A = "json/tqph_quizzes_a.json"
/**
 * Quiz content is split across eighteen files lettered A to R, each its own constant, so adding a
 * quiz file means adding a constant here.
 */
const val JSON_DATA_QUIZZES_B = "json/tqph_quizzes_b.json"
const val JSON_DATA_QUIZZES_C = "json/tqph_quizzes_c.json"
const val JSON_DATA_QUIZZES_D = "json/tqph_quizzes_d.json"
const val JSON_DATA_QUIZZES_E = "json/tqph_quizzes_e.json"
const val JSON_DATA_QUIZZES_F = "json/tqph_quizzes_f.json"
const val JSON_DATA_QUIZZES_G = "json/tqph_quizzes_g.json"
const val JSON_DATA_QUIZZES_H = "json/tqph_quizzes_h.json"
const val JSON_DATA_QUIZZES_I = "json/tqph_quizzes_i.json"
const val JSON_DATA_QUIZZES_J = "json/tqph_quizzes_j.json"
const val JSON_DATA_QUIZZES_K = "json/tqph_quizzes_k.json"
const val JSON_DATA_QUIZZES_L = "json/tqph_quizzes_l.json"
const val JSON_DATA_QUIZZES_M = "json/tqph_quizzes_m.json"
const val JSON_DATA_QUIZZES_N = "json/tqph_quizzes_n.json"
const val JSON_DATA_QUIZZES_O = "json/tqph_quizzes_o.json"
const val JSON_DATA_QUIZZES_P = "json/tqph_quizzes_p.json"
const val JSON_DATA_QUIZZES_Q = "json/tqph_quizzes_q.json"
const val JSON_DATA_QUIZZES_R = "json/tqph_quizzes_r.json"

//user game progress
const val JSON_DATA_GAME_PROGRESS = "json/tqph_game_progress.json"
const val FILE_BADGE_DATA = ""

//FRAGMENT TAGS
const val FRAGMENT_TAG_MAP_ISLANDS = "mapislands"
/**
 * Fragment tags are matched by value, not by constant name; every value in this group is distinct,
 * and changing one stops it matching a fragment already stored under the old value.
 */
const val FRAGMENT_TAG_QUIZ = "quiz"
const val FRAGMENT_TAG_LUZON = "luzon"
const val FRAGMENT_TAG_VISAYAS = "visayas"
const val FRAGMENT_TAG_MINDANAO = "mindanao"
const val FRAGMENT_TAG_BADGES = "badges"
const val FRAGMENT_TAG_RATE_DIALOG = "ratedialog"
const val FRAGMENT_TAG_FREE_COINS_DIALOG = "freecoinsdialog"
const val FRAGMENT_TAG_START_SCREEN = "startscreen"
const val FRAGMENT_TAG_DOWNLOAD_DIALOG = "downloaddialog"
const val FRAGMENT_TAG_REWARDED_VIDEO_AD = "rewardedvideoad"
const val FRAGMENT_TAG_ANSWER_DIALOG = "answerdialog"
const val FRAGMENT_TAG_INTERSTITIAL_AD = "interstistialad"
const val FRAGMENT_TAG_NOT_ENOUGH_COINS = "notenoughcoinsdialog"
const val FRAGMENT_TAG_PURCHASE_SUCCESS = "purchasesuccessdialog"
const val FRAGMENT_TAG_BADGE_DETAILS = "badgedetailsdialog"
const val FRAGMENT_BADGE_RECEIVE = "badgereceive"
const val FRAGMENT_TAG_STORE_DIALOG = "storedialog"
const val FRAGMENT_REGION_UNLOCK = "regionunlock"
const val FRAGMENT_BUY_TX_DIALOG = "buytxdialog"
const val FRAGMENT_UNLOCK_DIALOG = "unlockdialog"

//NOTIFICATION TIME sets time when notification is shown
const val NOTIFICATION_TIME_HOUR_OF_DAY = 19
/**
 * Together with the hour, this reads as 19:00:00 on a 24-hour clock, so the hour stays in 0 to 23
 * and the minute and second in 0 to 59.
 */
const val NOTIFICATION_TIME_MINUTE = 0
const val NOTIFICATION_TIME_SECOND = 0

//SOCIAL MEDIA LINKS
const val SOCIAL_MEDIA_INSTAGRAM_URL = "http://instagram.com/_u/example.studio"
const val SOCIAL_MEDIA_TWITTER_URL = "https://twitter.com/example_studio"
const val SOCIAL_MEDIA_FACEBOOK_URL = "https://www.facebook.com/example.studio"

//PUBLIC LINKS
const val TQPH_URL = "https://play.google.com/store/apps/details?id=com.cynolor.travelquizph"
const val GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=com.cynolor.travelquizph"
const val ROD_APPS_PROFILE_URL = "https://play.google.com/store/apps/dev?id=0000000000000000000"

//SOUNDS
const val SOUND_WRONG = "sounds/sound_wrong.mp3"
const val SOUND_CORRECT = "sounds/sound_correct.mp3"
const val SOUND_TICKET = "sounds/sound_ticket.mp3"
const val SOUND_SPLASH = "sounds/sound_splash.mp3"
/**
 * The only WAV among the sounds; each extension must match the packaged file exactly, since the
 * path is the whole lookup key.
 */
const val SOUND_UNLOCKED = "sounds/sound_unlocked.wav"
const val SOUND_REWARD = "sounds/sound_reward.mp3"
const val SOUND_POP_IN = "sounds/sound_pop_in.mp3"
const val SOUND_POP_OUT = "sounds/sound_pop_out.mp3"
const val SOUND_CARD_OPEN = "sounds/sound_card_open.mp3"
const val SOUND_CARD_CLOSE = "sounds/sound_card_close.mp3"
const val SOUND_BUTTON = "sounds/sound_button.mp3"
const val SOUND_UNLOCK_REGION = "sounds/sound_unlock_region.mp3"
const val SOUND_UNLOCK_BADGE = "sounds/sound_unlock_badge.mp3"

//FONTS
const val FONT_FILENAME_BALOO_BHAIJAAN_REGULAR = "fonts/BalooBhaijaan-Regular.ttf"
/**
 * The only OpenType (.otf) font here; as with sounds, the path must match the packaged file name
 * exactly, including case.
 */
const val FONT_FILENAME_DKDISPLAYPATROL = "fonts/DKDisplayPatrol.otf"
const val FONT_FILENAME_LOBSTER_TWO_BOLD = "fonts/LobsterTwo-Bold.ttf"
const val FONT_FILENAME_MONDA_BOLD = "fonts/Monda-Bold.ttf"
const val FONT_FILENAME_MONDA_REGULAR = "fonts/Monda-Regular.ttf"
const val FONT_FILENAME_NUNITO_BOLD_ITALIC = "fonts/Nunito-BoldItalic.ttf"
const val FONT_FILENAME_NUNITO_BOLD = "fonts/Nunito-Bold.ttf"
const val FONT_FILENAME_NUNITO_ITALIC = "fonts/Nunito-Italic.ttf"
const val FONT_FILENAME_NUNITO_REGULAR = "fonts/Nunito-Regular.ttf"
const val FONT_FILENAME_POPPINS_BOLD = "fonts/Poppins-Bold.ttf"
const val FONT_FILENAME_POPPINS_BOLD_ITALIC = "fonts/Poppins-BoldItalic.ttf"
const val FONT_FILENAME_POPPINS_ITALIC = "fonts/Poppins-Italic.ttf"
const val FONT_FILENAME_POPPINS_REGULAR = "fonts/Poppins-Regular.ttf"
const val FONT_FILENAME_UNISPACEBOLD = "fonts/UnispaceBold.ttf"
const val FONT_FILENAME_BETTERPHOENIX = "fonts/BetterPhoenix.ttf"
const val FONT_FILENAME_OBELIXPROBOLD = "fonts/ObelixProBold.ttf"

//DIALOGS
const val DIALOG_DIM_VALUE = 0.85f

//COINS
const val COST_REVEAL_LETTER = 10
const val COST_REMOVE_LETTER = 10
/**
 * Showing the answer costs as much as ten letter reveals or twenty hints.
 */
const val COST_SHOW_ANSWER = 100
const val COST_HINT = 5

/**
 * Earned amounts: one video ad's 25 coins pays for two letter reveals, and a share's 50 coins
 * covers half of showing an answer.
 */
const val COIN_REWARD = 15
const val VIDEO_AD_REWARD = 25
const val SHARE_REWARD = 50

//BADGE
const val BADGE_URL_DEFAULT = "badge_0_default"

//PRICES
const val PRICE_TX_BUS = 100
/**
 * A ferry ticket costs three times a bus ticket, 300 coins against 100.
 */
const val PRICE_TX_FERRY = 300

//ADMOB
const val APP_ID = "ca-app-pub-0000000000000000~0000000000" // App ID
/**
 * The app ID identifies the app to the Mobile Ads SDK, while each ad unit ID selects one ad slot,
 * so the rewarded and interstitial units can be changed separately.
 */
const val REWARDED_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000" // Ad unit id
const val INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000" // Ad unit id
