// Stand-in for Expo's module API, which loads these modules in the app and runs the JavaScript
// that calls them; neither is in this repository. It keeps what the modules call, and the host's
// side: ModuleHost gives a module its context and calls its functions by name, with the
// arguments as JavaScript passes them.
package expo.modules.kotlin.modules

import android.content.Context
import java.util.concurrent.Executors

class AppContext(val reactContext: Context?)

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinitionData
}

class ModuleDefinitionData(
  val name: String,
  val functions: Map<String, (List<Any?>) -> Any?>,
  val asyncFunctions: Set<String>
)

class ModuleDefinitionBuilder {
  private var name = ""
  private val functions = mutableMapOf<String, (List<Any?>) -> Any?>()
  private val asyncFunctions = mutableSetOf<String>()

  fun Name(name: String) {
    this.name = name
  }

  fun Function(name: String, body: () -> Any?) {
    // Any arguments are ignored; Expo rejects a call with the wrong count.
    functions[name] = { body() }
  }

  fun <P0> Function(name: String, body: (P0) -> Any?) {
    // Casts the raw argument unchecked and ignores extras, whereas Expo converts JavaScript values
    // to the declared type and rejects a wrong count or type.
    functions[name] = { body(it[0] as P0) }
  }

  fun AsyncFunction(name: String, body: () -> Any?) {
    Function(name, body)
    asyncFunctions += name
  }

  fun <P0, P1> AsyncFunction(name: String, body: (P0, P1) -> Any?) {
    functions[name] = { body(it[0] as P0, it[1] as P1) }
    asyncFunctions += name
  }

  fun build() = ModuleDefinitionData(name, functions, asyncFunctions)
}

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit) =
  ModuleDefinitionBuilder().apply(block).build()

class ModuleHost(module: Module, reactContext: Context?) {
  private val definition = module.apply { appContext = AppContext(reactContext) }.definition()

  val name get() = definition.name

  fun call(function: String, vararg args: Any?): Any? {
    val body = definition.functions.getValue(function)
    if (function !in definition.asyncFunctions) return body(args.asList())
    // As in Expo, an async function runs off the main thread; the caller waits for its result.
    return worker.submit<Any?> { body(args.asList()) }.get()
  }

  private companion object {
    val worker = Executors.newSingleThreadExecutor()
  }
}
