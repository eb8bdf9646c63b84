/*
 * The account and mission API under the name most screens reach it by.
 */
package com.branelin.usagetracking.util

typealias AccountHelperProvider = UserMissionApi
