/*
 * Holds spawner setting defaults as ints; getValue narrows them to short, and every listed value,
 * at most 800, fits.
 */
package com.Quarilor.sv.Containers;

public enum spawnerSettings {

    Delay(20),
    MinSpawnDelay(200),
    MaxSpawnDelay(800),
    SpawnCount(4),
    MaxNearbyEntities(6),
    RequiredPlayerRange(16),
    SpawnRange(4);

    int value;

    spawnerSettings(int value) {
	this.value = value;
    }

    public short getValue() {
	return (short) value;
    }
}
