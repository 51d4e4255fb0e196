/*
 * Client entrypoint object with an empty initializer, so loading it registers nothing.
 */
package com.braronix.truerelease.client

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object TrueReleaseClient : ClientModInitializer {
    override fun onInitializeClient() {
    }
}
