/*
 * Message display speeds pairing a stored int from 1 to 3 with a label; toEnum returns null for
 * any other int, such as 0.
 */
package com.game.sh_crew.pocketrogue.core;

public enum MessageSpeed {
	normal(1,"MessageSpeed : Normal"),
	high(2,"MessageSpeed : High"),
	superhigh(3,"MessageSpeed : Super High"),
	;
	
	private int value;
	private String name;
	
	private MessageSpeed(int value,String name){
		this.value = value;
		this.name = name;
	}
	
	public static MessageSpeed toEnum(int v){
		for(MessageSpeed ms:values()){
			if(v == ms.getValue()){
				return ms;
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}
	
}
