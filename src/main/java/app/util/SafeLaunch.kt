@file:JvmName("SafeLaunch")

package app.util

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launches a task whose failure (a network error, a bad answer) is logged instead of crashing the
 * app: none of the callers handles the errors of its requests itself. Java callers hand in a task
 * object that is a `suspend CoroutineScope.() -> Unit`, with a scope or a lifecycle owner.
 */
@JvmName("safeLaunchIn")
fun CoroutineScope.safeLaunch(task: suspend CoroutineScope.() -> Unit): Job =
    launch(CoroutineExceptionHandler { _, e -> Log.e("SafeLaunch", "task failed", e) }, block = task)

fun safeLaunch(scope: CoroutineScope, task: suspend CoroutineScope.() -> Unit): Job = scope.safeLaunch(task)

fun safeLaunch(owner: LifecycleOwner, task: suspend CoroutineScope.() -> Unit): Job =
    owner.lifecycleScope.safeLaunch(task)

fun launch(scope: CoroutineScope, task: suspend CoroutineScope.() -> Unit): Job = scope.safeLaunch(task)

fun launch(owner: LifecycleOwner, task: suspend CoroutineScope.() -> Unit): Job = owner.lifecycleScope.safeLaunch(task)
