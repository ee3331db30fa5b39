/*
 * Kinds of measurement shown as rows in the recent readings list.
 */
package com.norvano.welrozo.presentation.home

enum class ReadingType { HeartRate, BloodOxygen, Temperature }
