package app.di2

import pro.listy.CustomApplication

/** The application-wide component: it fills the application's fields. */
abstract class AppSingletonComponent {
    abstract fun injectMembers(application: CustomApplication)
}
