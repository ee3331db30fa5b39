package com.norvano.welrozo.di

/** Simple dependency container — shared instance across the app */
object AppContainer {
    /**
     * Created on first access. Kotlin's default lazy is synchronized, so the app gets only one
     * AppModule.
     */
    val module: AppModule by lazy { AppModule() }
}
