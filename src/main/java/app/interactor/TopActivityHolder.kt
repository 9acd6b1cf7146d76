/*
 * Holds a TopActivityProvider reference and has no behaviour of its own.
 */
package app.interactor

import app.activity.TopActivityProvider

class TopActivityHolder(
    val topActivityProvider: TopActivityProvider
) {

}
