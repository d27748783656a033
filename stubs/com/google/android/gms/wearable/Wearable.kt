// Stand-in for the Wearable Data Layer, which talks to Play services and a paired watch; no
// machine here has either. Each item put is kept by its path, where the watch side reads it back;
// the connected nodes are the watches added to `nodes`: none until then.
package com.google.android.gms.wearable

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Wearable {
  val items = mutableMapOf<String, DataItem>()
  val nodes = mutableListOf<Node>()

  fun getDataClient(context: Context) = DataClient()

  fun getNodeClient(context: Context) = NodeClient()
}

class DataClient {
  fun putDataItem(request: PutDataRequest): Task<DataItem> {
    val item = DataItem(request.path, request.dataMap, request.urgent)
    Wearable.items[item.path] = item
    // Already complete, whereas Play services finishes putDataItem's task later.
    return Tasks.forResult(item)
  }
}

class NodeClient {
  /**
   * Already complete and read from the nodes list, whereas the real client asks Play services for
   * connected watches.
   */
  val connectedNodes: Task<List<Node>> get() = Tasks.forResult(Wearable.nodes.toList())
}

class Node(val id: String)

class DataItem(val path: String, val dataMap: DataMap, val urgent: Boolean)

class DataMap {
  private val values = mutableMapOf<String, Any>()

  fun putString(key: String, value: String) {
    values[key] = value
  }

  fun putLong(key: String, value: Long) {
    values[key] = value
  }

  fun getString(key: String) = values[key] as String?

  fun getLong(key: String) = values[key] as Long? ?: 0L
}

class PutDataMapRequest private constructor(val path: String) {
  val dataMap = DataMap()

  fun asPutDataRequest() = PutDataRequest(path, dataMap)

  companion object {
    fun create(path: String) = PutDataMapRequest(path)
  }
}

class PutDataRequest(val path: String, val dataMap: DataMap) {
  var urgent = false
    private set

  fun setUrgent() = apply { urgent = true }
}
