/*
 * Renders an onboarding screen with a title, three fixed feature rows and, at the bottom, either a
 * spinner or the primary action button. OnboardingScreen wraps everything in AppTheme, chosen from
 * the system dark-mode setting. A weighted, scrollable top column takes the height left over,
 * which keeps the action area below it on screen however long the text is. FeatureItem draws each
 * row from an icon and two string resource IDs. While loading is true the button is not composed,
 * so onPrimaryActionClick cannot fire.
 */
package initialscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudSync
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Smartphone
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.AppColors
import app.ui.BodyText
import app.ui.PrimaryButton
import app.ui.SubtitleText
import app.ui.TitleText
import pro.listy.R
import app.theme.AppTheme

/**
 * Onboarding screen showing a title, the updated features and a primary action button.
 *
 * @param onPrimaryActionClick Callback when the primary action button is clicked
 * @param title Text shown as the onboarding title
 */
@Composable
fun OnboardingScreen(
    onPrimaryActionClick: () -> Unit,
    modifier: Modifier = Modifier,
    title: String,
    loading: Boolean = false,
) {
    AppTheme(isSystemInDarkTheme()) {
        // Remembered across recompositions, so the list keeps its scroll offset when loading
        // changes.
        val scrollState = rememberScrollState()

        // Main content
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(AppColors.background)
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(horizontal = dimensionResource(R.dimen.normal_margin)),
        ) {
            // Top section with title and features
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(scrollState),
            ) {
                // Unlike the outer column's padding, this spacer scrolls away with the content.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.extra_extra_large_margin)))

                // Filling the width makes TextAlign.Center centre the title on the screen rather
                // than within the text's own bounds.
                TitleText(title, Modifier.fillMaxWidth(), TextAlign.Center)

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.large_margin)))

                // The rows are fixed here, so changing their number or order means editing these
                // calls.
                FeatureItem(
                    Icons.Filled.CloudSync,
                    R.string.updated_feature_1_title_android,
                    R.string.updated_feature_1_description_android,
                )
                FeatureItem(
                    Icons.Filled.Smartphone,
                    R.string.updated_feature_2_title_android,
                    R.string.updated_feature_2_description_android,
                )
                FeatureItem(
                    Icons.Filled.Notifications,
                    R.string.updated_feature_3_title_android,
                    R.string.updated_feature_3_description_android,
                )

                // Keeps the last row off the action area when the list is scrolled to its end.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.large_padding)))
            }

            // Bottom section with CTA button, a spinner while the screen loads
            if (loading) CircularProgressIndicator(Modifier.padding(bottom = dimensionResource(R.dimen.large_padding)))
            else PrimaryButton(
                stringResource(R.string.onboarding_primary_action),
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen.large_padding)),
                onPrimaryActionClick,
            )
        }
    }
}

/**
 * Feature item for onboarding screens.
 *
 * @param icon Icon shown next to the feature text
 * @param titleResourceId Resource ID for the feature title
 * @param descriptionResourceId Resource ID for the feature description
 */
@Composable
fun FeatureItem(
    icon: ImageVector,
    titleResourceId: Int,
    descriptionResourceId: Int,
) {
    // Vertical padding is applied to every row and does not collapse, so two adjacent rows are
    // separated by normal_margin twice.
    Row(
        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.normal_margin)),
    ) {
        // A null contentDescription makes screen readers skip the icon. The icon's size is
        // normal_padding times 2.5, so if normal_padding were 8dp the icon would be 20dp.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier
                .padding(end = dimensionResource(R.dimen.large_margin))
                .size(dimensionResource(R.dimen.normal_padding) * 2.5f),
            tint = AppColors.iconTint,
        )

        // weight(1f) gives the text all the width left after the icon, so long descriptions wrap
        // inside the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            SubtitleText(stringResource(titleResourceId))
            BodyText(stringResource(descriptionResourceId))
        }
    }
}
