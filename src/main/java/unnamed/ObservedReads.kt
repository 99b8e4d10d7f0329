// The nodes, owners and callbacks with which observeReads watches Compose state.
package unnamed

import androidx.compose.runtime.snapshots.SnapshotStateObserver

open class ObservedNode {
    var observerScope: ObserverScope? = null
    var owner: Any? = null
}

object NodeOwners {
    fun requireOwner(node: ObservedNode): Any = checkNotNull(node.owner) { "$node is not attached to an owner" }
}

interface ObserverHost {
    fun onObservedReadsChanged()
}

class ObserverScope(val host: ObserverHost)

class OwnerView {
    val snapshotObserver: NodeSnapshotObserver = NodeSnapshotObserver()
}

/**
 * Runs change callbacks at once; started when made.
 */
class NodeSnapshotObserver {
    val stateObserver: SnapshotStateObserver = SnapshotStateObserver { it() }.apply { start() }
}

/**
 * Tells the scope's host that what it read has changed.
 */
class ObserverCallbacks : (ObserverScope) -> Unit {
    override fun invoke(scope: ObserverScope) {
        scope.host.onObservedReadsChanged()
    }

    companion object {
        val onScopeChanged: ObserverCallbacks = ObserverCallbacks()
    }
}

typealias ReadBlock = () -> Unit
