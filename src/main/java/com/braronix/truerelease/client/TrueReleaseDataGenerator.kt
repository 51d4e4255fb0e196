/*
 * Data generator entrypoint limited to the client environment; it receives the FabricDataGenerator
 * but adds no providers, so it generates nothing.
 */
package com.braronix.truerelease.client

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator

@Environment(EnvType.CLIENT)
object TrueReleaseDataGenerator : DataGeneratorEntrypoint {
    override fun onInitializeDataGenerator(fabricDataGenerator: FabricDataGenerator) {

    }
}
