// Stand-in for Fabric Loader's API: entrypoints and the side annotation.
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}

interface ClientModInitializer {
    fun onInitializeClient()
}

enum class EnvType { CLIENT }

annotation class Environment(val value: EnvType)
