// Stand-in for Fabric API's data generation.
package net.fabricmc.fabric.api.datagen.v1

interface DataGeneratorEntrypoint {
    fun onInitializeDataGenerator(fabricDataGenerator: FabricDataGenerator)
}

class FabricDataGenerator
