package pro.listy.tracking

/** The experiment flags, under their keys. */
enum class Variant(val value: String) {
    AB_TEST_LOGIN_ON_WELCOME("ab_test_login_on_welcome"),
    NEW_ONBOARDING("new_onboarding"),
    PAYWALL_AFTER_ONBOARDING("paywall_after_onboarding"),
    PUBLIC_LISTS_ENABLED("public_lists_enabled"),
}
