/*
 * Gives every new thread the same fixed name and daemon flag, without numbering.
 */
package app.thread

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(val name: String, val daemon: Boolean) : ThreadFactory {
    override fun newThread(r: Runnable): Thread {
        var thread = Thread(r, name)
        thread.isDaemon = daemon
        return thread
    }
}
