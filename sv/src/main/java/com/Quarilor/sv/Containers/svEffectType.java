/*
 * Ten effect slots whose ids, 1 to 10, serve as 1-based indexes into the modeNames message list
 * read by AreaType.getName(svEffectType).
 */
package com.Quarilor.sv.Containers;

public enum svEffectType {

    Effect1(1),
    Effect2(2),
    Effect3(3),
    Effect4(4),
    Effect5(5),
    Effect6(6),
    Effect7(7),
    Effect8(8),
    Effect9(9),
    Effect10(10),
    ;

    private String name = name();
    private int id = 1;

    svEffectType(int id) {
	this.id = id;
    }

    public String getName() {
	return name;
    }

    public int getId() {
	return id;
    }
}
