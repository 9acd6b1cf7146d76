/*
 * Wraps a single value whose type is chosen by the integer kind set at construction. The Int
 * constructor builds the value itself: nothing for 3, a counter for 4, a LayoutNode set for 6, and
 * a name-keyed icon map for any other number. The other three constructors store a given
 * PreferencesHelper, ItemSource or AppContext under fixed kinds 0, 5 and 1. addNode and removeNode
 * cast value straight to OrderedSet<LayoutNode>, so they only work on a holder built with kind 6.
 * toString likewise changes its output only for kind 6.
 */
package app.lambdas

import androidx.compose.ui.node.LayoutNode
import app.checks.Preconditions
import app.di2.AppContext
import app.icon.ListIcon
import app.list.callback.ItemSource
import app.nodes.NodeDepthOrder
import app.nodes.OrderedSet
import app.prefs.PreferencesHelper
import java.util.concurrent.atomic.AtomicInteger
import pro.listy.R

/**
 * Callers must read kind before casting value, since value is typed Any? and its real type differs
 * per constructor.
 */
class TaggedHolder {
    /**
     * Set once by whichever constructor runs and never changed afterwards, so it is the only
     * reliable tag of what value was initialised to.
     */
    val kind: Int
    /**
     * Public and mutable, so code outside this class can replace value with an object of another
     * type; kind would then no longer describe it.
     */
    var value: Any? = null

    // 3: empty, 4: AtomicInteger counter, 6: depth-ordered node set, otherwise: icons keyed by name
    constructor(kind: Int) {
        this.kind = kind
        // The numbers 0, 1 and 5 also fall into the else branch here, so new TaggedHolder(0) holds
        // an icon map, while the PreferencesHelper constructor also reports kind 0 but holds a
        // helper.
        when (kind) {
            // Kind 3 leaves value null; with this kind, addNode and removeNode fail at the cast
            // and toString falls back to the default form.
            3 -> {
            }
            4 -> {
                // Starts at zero; AtomicInteger lets several threads increment or read the count
                // without extra locking, as long as they read value through this holder.
                value = AtomicInteger(0)
            }
            6 -> {
                // The set is created empty with NodeDepthOrder.INSTANCE passed in, and addNode and
                // removeNode are the only methods here that change it.
                value = OrderedSet<LayoutNode>(NodeDepthOrder.INSTANCE)
            }
            else -> {
                // associateBy turns the list into a map keyed by each icon's name, keeping list
                // order when iterating; if two entries shared a name, the later one would replace
                // the earlier. For example, a lookup of "Outlined.Key" yields the ListIcon holding
                // R.drawable.key_24px, while a name not in the list, such as one without the
                // "Outlined." prefix, yields null. Note that "Outlined.ErrorOutline" maps to
                // error_24px, so the key and drawable names need not match.
                value = listOf(
                    ListIcon("Outlined.FavoriteBorder", R.drawable.favorite_24px),
                    ListIcon("Outlined.StarBorder", R.drawable.star_24px),
                    ListIcon("Outlined.Bolt", R.drawable.bolt_24px),
                    ListIcon("Outlined.Key", R.drawable.key_24px),
                    ListIcon("Outlined.Badge", R.drawable.badge_24px),
                    ListIcon("Outlined.Handshake", R.drawable.handshake_24px),
                    ListIcon("Outlined.RocketLaunch", R.drawable.rocket_launch_24px),
                    ListIcon("Outlined.EmojiObjects", R.drawable.emoji_objects_24px),
                    ListIcon("Outlined.WorkspacePremium", R.drawable.workspace_premium_24px),
                    ListIcon("Outlined.MilitaryTech", R.drawable.military_tech_24px),
                    ListIcon("Outlined.Diamond", R.drawable.diamond_24px),
                    ListIcon("Outlined.RemoveRedEye", R.drawable.remove_red_eye_24px),
                    ListIcon("Outlined.Android", R.drawable.android_24px),
                    ListIcon("Outlined.Lock", R.drawable.lock_24px),
                    ListIcon("Outlined.BugReport", R.drawable.bug_report_24px),
                    ListIcon("Outlined.Code", R.drawable.code_24px),
                    ListIcon("Outlined.Verified", R.drawable.verified_24px),
                    ListIcon("Outlined.WarningAmber", R.drawable.warning_amber_24px),
                    ListIcon("Outlined.ErrorOutline", R.drawable.error_24px),
                    ListIcon("Outlined.Dangerous", R.drawable.dangerous_24px),
                    ListIcon("Outlined.QuestionMark", R.drawable.question_mark_24px),
                    ListIcon("Outlined.Alarm", R.drawable.alarm_24px),
                    ListIcon("Outlined.PushPin", R.drawable.push_pin_24px),
                    ListIcon("Outlined.Bookmarks", R.drawable.bookmarks_24px),
                    ListIcon("Outlined.AllInclusive", R.drawable.all_inclusive_24px),
                    ListIcon("Outlined.Notifications", R.drawable.notifications_24px),
                    ListIcon("Outlined.Lan", R.drawable.lan_24px),
                    ListIcon("Outlined.Mail", R.drawable.mail_24px),
                    ListIcon("Outlined.Attachment", R.drawable.attachment_24px),
                    ListIcon("Outlined.AlternateEmail", R.drawable.alternate_email_24px),
                    ListIcon("Outlined.PhoneEnabled", R.drawable.phone_enabled_24px),
                    ListIcon("Outlined.SatelliteAlt", R.drawable.satellite_alt_24px),
                    ListIcon("Outlined.Abc", R.drawable.abc_24px),
                    ListIcon("Outlined.FiberNew", R.drawable.fiber_new_24px),
                    ListIcon("Outlined.KeyboardCommandKey", R.drawable.keyboard_command_key_24px),
                    ListIcon("Outlined.Percent", R.drawable.percent_24px),
                    ListIcon("Outlined.Tag", R.drawable.tag_24px),
                    ListIcon("Outlined.Share", R.drawable.share_24px),
                    ListIcon("Outlined.Public", R.drawable.public_24px),
                    ListIcon("Outlined.SportsFootball", R.drawable.sports_football_24px),
                    ListIcon("Outlined.SportsSoccer", R.drawable.sports_soccer_24px),
                    ListIcon("Outlined.SportsBasketball", R.drawable.sports_basketball_24px),
                    ListIcon("Outlined.SportsBaseball", R.drawable.sports_baseball_24px),
                    ListIcon("Outlined.SportsVolleyball", R.drawable.sports_volleyball_24px),
                    ListIcon("Outlined.SportsTennis", R.drawable.sports_tennis_24px),
                    ListIcon("Outlined.SportsCricket", R.drawable.sports_cricket_24px),
                    ListIcon("Outlined.SportsGolf", R.drawable.sports_golf_24px),
                    ListIcon("Outlined.SportsHockey", R.drawable.sports_hockey_24px),
                    ListIcon("Outlined.SportsMotorsports", R.drawable.sports_motorsports_24px),
                    ListIcon("Outlined.SportsGymnastics", R.drawable.sports_gymnastics_24px),
                    ListIcon("Outlined.SportsMartialArts", R.drawable.sports_martial_arts_24px),
                    ListIcon("Outlined.ScubaDiving", R.drawable.scuba_diving_24px),
                    ListIcon("Outlined.Snowboarding", R.drawable.snowboarding_24px),
                    ListIcon("Outlined.DownhillSkiing", R.drawable.downhill_skiing_24px),
                    ListIcon("Outlined.Leaderboard", R.drawable.leaderboard_24px),
                    ListIcon("Outlined.FitnessCenter", R.drawable.fitness_center_24px),
                    ListIcon("Outlined.SelfImprovement", R.drawable.self_improvement_24px),
                    ListIcon("Outlined.SportsEsports", R.drawable.sports_esports_24px),
                    ListIcon("Outlined.Computer", R.drawable.computer_24px),
                    ListIcon("Outlined.Headphones", R.drawable.headphones_24px),
                    ListIcon("Outlined.Extension", R.drawable.extension_24px),
                    ListIcon("Outlined.Casino", R.drawable.casino_24px),
                    ListIcon("Outlined.Book", R.drawable.book_24px),
                    ListIcon("Outlined.MenuBook", R.drawable.menu_book_24px),
                    ListIcon("Outlined.PhotoCamera", R.drawable.photo_camera_24px),
                    ListIcon("Outlined.Image", R.drawable.image_24px),
                    ListIcon("Outlined.Palette", R.drawable.palette_24px),
                    ListIcon("Outlined.Movie", R.drawable.movie_24px),
                    ListIcon("Outlined.Tv", R.drawable.tv_24px),
                    ListIcon("Outlined.MusicNote", R.drawable.music_note_24px),
                    ListIcon("Outlined.QueueMusic", R.drawable.queue_music_24px),
                    ListIcon("Outlined.MicExternalOn", R.drawable.mic_external_on_24px),
                    ListIcon("Outlined.Radio", R.drawable.radio_24px),
                    ListIcon("Outlined.Speaker", R.drawable.speaker_24px),
                    ListIcon("Outlined.Album", R.drawable.album_24px),
                    ListIcon("Outlined.Campaign", R.drawable.campaign_24px),
                    ListIcon("Outlined.SmartToy", R.drawable.smart_toy_24px),
                    ListIcon("Outlined.Person", R.drawable.person_24px),
                    ListIcon("Outlined.Group", R.drawable.group_24px),
                    ListIcon("Outlined.Groups", R.drawable.groups_24px),
                    ListIcon("Outlined.Face3", R.drawable.face_3_24px),
                    ListIcon("Outlined.Face", R.drawable.face_24px),
                    ListIcon("Outlined.ChildCare", R.drawable.child_care_24px),
                    ListIcon("Outlined.ChildFriendly", R.drawable.child_friendly_24px),
                    ListIcon("Outlined.SentimentVerySatisfied", R.drawable.sentiment_very_satisfied_24px),
                    ListIcon("Outlined.SentimentSatisfied", R.drawable.sentiment_satisfied_24px),
                    ListIcon("Outlined.SentimentNeutral", R.drawable.sentiment_neutral_24px),
                    ListIcon("Outlined.SentimentDissatisfied", R.drawable.sentiment_dissatisfied_24px),
                    ListIcon(
                        "Outlined.SentimentVeryDissatisfied",
                        R.drawable.sentiment_very_dissatisfied_24px
                    ),
                    ListIcon("Outlined.ThumbUp", R.drawable.thumb_up_24px),
                    ListIcon("Outlined.ThumbDown", R.drawable.thumb_down_24px),
                    ListIcon("Outlined.FrontHand", R.drawable.front_hand_24px),
                    ListIcon("Outlined.BeachAccess", R.drawable.beach_access_24px),
                    ListIcon("Outlined.Support", R.drawable.support_24px),
                    ListIcon("Outlined.Water", R.drawable.water_24px),
                    ListIcon("Outlined.Air", R.drawable.air_24px),
                    ListIcon("Outlined.WbSunny", R.drawable.wb_sunny_24px),
                    ListIcon("Outlined.Bedtime", R.drawable.bedtime_24px),
                    ListIcon("Outlined.Cloud", R.drawable.cloud_24px),
                    ListIcon("Outlined.AirplanemodeActive", R.drawable.airplanemode_active_24px),
                    ListIcon("Outlined.AirplaneTicket", R.drawable.airplane_ticket_24px),
                    ListIcon("Outlined.LocalActivity", R.drawable.local_activity_24px),
                    ListIcon("Outlined.Celebration", R.drawable.celebration_24px),
                    ListIcon("Outlined.LocationOn", R.drawable.location_on_24px),
                    ListIcon("Outlined.Map", R.drawable.map_24px),
                    ListIcon("Outlined.EvStation", R.drawable.ev_station_24px),
                    ListIcon("Outlined.DirectionsCar", R.drawable.directions_car_24px),
                    ListIcon("Outlined.DirectionsBike", R.drawable.directions_bike_24px),
                    ListIcon("Outlined.DirectionsBoat", R.drawable.directions_boat_24px),
                    ListIcon("Outlined.DirectionsBus", R.drawable.directions_bus_24px),
                    ListIcon("Outlined.DirectionsSubway", R.drawable.directions_subway_24px),
                    ListIcon("Outlined.Home", R.drawable.home_24px),
                    ListIcon("Outlined.Apartment", R.drawable.apartment_24px),
                    ListIcon("Outlined.Castle", R.drawable.castle_24px),
                    ListIcon("Outlined.Storefront", R.drawable.storefront_24px),
                    ListIcon("Outlined.ShoppingBag", R.drawable.shopping_bag_24px),
                    ListIcon("Outlined.ShoppingCart", R.drawable.shopping_cart_24px),
                    ListIcon("Outlined.ShoppingBasket", R.drawable.shopping_basket_24px),
                    ListIcon("Outlined.CreditCard", R.drawable.credit_card_24px),
                    ListIcon("Outlined.Wallet", R.drawable.wallet_24px),
                    ListIcon("Outlined.MonetizationOn", R.drawable.monetization_on_24px),
                    ListIcon("Outlined.CurrencyBitcoin", R.drawable.currency_bitcoin_24px),
                    ListIcon("Outlined.Savings", R.drawable.savings_24px),
                    ListIcon("Outlined.TrendingUp", R.drawable.trending_up_24px),
                    ListIcon("Outlined.Sell", R.drawable.sell_24px),
                    ListIcon("Outlined.WorkOutline", R.drawable.work_outline_24px),
                    ListIcon("Outlined.Pets", R.drawable.pets_24px),
                    ListIcon("Outlined.CrueltyFree", R.drawable.cruelty_free_24px),
                    ListIcon("Outlined.Park", R.drawable.park_24px),
                    ListIcon("Outlined.Forest", R.drawable.forest_24px),
                    ListIcon("Outlined.Landscape", R.drawable.landscape_24px),
                    ListIcon("Outlined.Eco", R.drawable.eco_24px),
                    ListIcon("Outlined.WaterDrop", R.drawable.water_drop_24px),
                    ListIcon("Outlined.Recycling", R.drawable.recycling_24px),
                    ListIcon("Outlined.LocalFireDepartment", R.drawable.local_fire_department_24px),
                    ListIcon("Outlined.Factory", R.drawable.factory_24px),
                    ListIcon("Outlined.Build", R.drawable.build_24px),
                    ListIcon("Outlined.Handyman", R.drawable.handyman_24px),
                    ListIcon("Outlined.DesignServices", R.drawable.design_services_24px),
                    ListIcon("Outlined.Science", R.drawable.science_24px),
                    ListIcon("Outlined.Restaurant", R.drawable.restaurant_24px),
                    ListIcon("Outlined.LunchDining", R.drawable.lunch_dining_24px),
                    ListIcon("Outlined.Fastfood", R.drawable.fastfood_24px),
                    ListIcon("Outlined.LocalPizza", R.drawable.local_pizza_24px),
                    ListIcon("Outlined.RamenDining", R.drawable.ramen_dining_24px),
                    ListIcon("Outlined.SportsBar", R.drawable.sports_bar_24px),
                    ListIcon("Outlined.LocalBar", R.drawable.local_bar_24px),
                    ListIcon("Outlined.WineBar", R.drawable.wine_bar_24px),
                    ListIcon("Outlined.Coffee", R.drawable.coffee_24px),
                    ListIcon("Outlined.Blender", R.drawable.blender_24px),
                    ListIcon("Outlined.Cookie", R.drawable.cookie_24px),
                    ListIcon("Outlined.Icecream", R.drawable.icecream_24px),
                    ListIcon("Outlined.Cake", R.drawable.cake_24px),
                    ListIcon("Outlined.BakeryDining", R.drawable.bakery_dining_24px),
                    ListIcon("Outlined.Watch", R.drawable.watch_24px),
                    ListIcon("Outlined.Checkroom", R.drawable.checkroom_24px),
                    ListIcon("Outlined.Chair", R.drawable.chair_24px),
                    ListIcon("Outlined.Bed", R.drawable.bed_24px),
                    ListIcon("Outlined.Vaccines", R.drawable.vaccines_24px),
                    ListIcon("Outlined.HealthAndSafety", R.drawable.health_and_safety_24px)
                ).associateBy { it.name }
            }
        }
    }

    // PreferencesHelper
    constructor(preferencesHelper: PreferencesHelper) {
        // Kind 0 tags a stored PreferencesHelper; nothing else in this class reads it, so any use
        // happens through value and a cast by the caller.
        kind = 0
        // The helper is stored as given rather than wrapped, so changes made through value act on
        // the caller's object.
        value = preferencesHelper
    }

    // ItemSource
    constructor(discardedLinksCache: ItemSource) {
        // Kind 5 tags an ItemSource; the parameter name discardedLinksCache is kept as the call
        // sites pass it.
        kind = 5
        // Stored as is, with no copy, so the holder and the caller share the same ItemSource.
        value = discardedLinksCache
    }

    // AppContext
    constructor(appContext: AppContext?) {
        // Kind 1 tags an AppContext, but the parameter is nullable, so a holder with kind 1 may
        // still have a null value and callers must check it before use.
        kind = 1
        // Stored directly, so a null argument leaves value null just as kind 3 does, although the
        // two kinds differ.
        value = appContext
    }

    /**
     * Inserts a node into the kind 6 set; it needs this holder to have been built with kind 6,
     * since for any other kind value is not an OrderedSet and the cast below fails.
     */
    fun addNode(node: LayoutNode) {
        // The node must be attached; an unattached node is reported through Preconditions.fail
        // with a message naming DepthSortedSet before the set is touched.
        if (!node.isAttached) {
            // The message names DepthSortedSet rather than this class, so log searches should use
            // that name.
            Preconditions.fail("DepthSortedSet.add called on an unattached node")
        }
        (value as OrderedSet<LayoutNode>).add(node)
    }

    /**
     * Removes a node from the kind 6 set and returns whatever OrderedSet.remove reports for that
     * node. It has the same kind 6 requirement and the same attachment check as addNode.
     */
    fun removeNode(node: LayoutNode): Boolean {
        // The check mirrors addNode so that adding and removing apply the same rule about attached
        // nodes.
        if (!node.isAttached) {
            Preconditions.fail("DepthSortedSet.remove called on an unattached node")
        }
        // The unchecked cast succeeds only when value was set by the kind 6 branch; a null value
        // or a value of any other type makes it throw.
        return (value as OrderedSet<LayoutNode>).remove(node)
    }

    /**
     * Gives a readable dump only for the node set; other kinds, including the icon map and the
     * counter, print the default identity form.
     */
    override fun toString(): String {
        return when (kind) {
            // The cast uses a star projection, so it checks only that value is an OrderedSet and
            // does not care what type its elements have.
            6 -> {
                (value as OrderedSet<*>).toString()
            }
            else -> {
                // Falls back to Any.toString, which prints the class name and hash code rather
                // than the contents of value.
                return super.toString()
            }
        }
    }
}
