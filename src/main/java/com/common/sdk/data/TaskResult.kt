/*
 * Pairs an integer task id with an integer status; data-class equality compares both fields.
 */
package com.common.sdk.data

data class TaskResult(
        val id:Int,
        val status: Int,
)
