/*
 * Kinds of change a visual registers with the update listener.
 */
package com.Quarilor.sv.AreaShapes;

public enum svUpdateType {
	move1blocks,
	move2blocks,
	move4blocks,
	move8blocks,
	look,
	chunkChange,
	levelChange,
	levelChange4,
	levelChange8
}
