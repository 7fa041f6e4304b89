/*
 * A map monster built from an MstMonster record, copying its stats, sprite, movement style,
 * ability and type. Each turn judgeDirection chooses a facing from 0 to 7, either at random or
 * aimed at the player's position in GameState. findPlayerCoordinate scans the eight neighbouring
 * cells of the shared character map for the player.
 */
package com.game.sh_crew.pocketrogue.core;

import android.graphics.Bitmap;

import com.game.sh_crew.pocketrogue.data.ItemType;

public class Monster extends Character {
	MoveType moveType = MoveType.random;
	Ability ability = null;
	int statusUpPoint = -1;
	MonsterType monsterType;

	public Monster(MstMonster being) {
		Logger.debug(being.toString());
		ItemType tip = ItemType.fromName(being.toString());
		name = being.getName();

		hp = being.getHpMax();
		hpMax = being.getHpMax();
		this.tip = tip;

		moveType = being.getMoveType();
		this.ability = being.getAbility();
		atkShort = being.getAttack();
		def = being.getDefence();
		statusUpPoint = being.getStatusUpPoint();
		this.monsterType = being.getMonsterType();

		// Gives every new monster a random starting facing among the eight directions.
		direction = GameUtils.getRandomNumZeroStart(8);//ランダムで初期化。
	}

	private void calcDirectionRandom(){
		this.direction = GameUtils.getRandomNumZeroStart(8);
	}

	public void calcDirectionChase(){
		int plx = GameState.instance().getPlayer().x;
		int ply = GameState.instance().getPlayer().y;
		// Vector from monster to player, e.g. monster at (3,5) and player at (6,5) gives (3,0),
		// which getDirection maps to a facing.
		int mox = plx-this.x;
		int moy = ply-this.y;

		Coordinate c = new Coordinate(GameConstants.COORDINATE_TYPE_DIRECTION,mox,moy);
		this.direction = getDirection(c);
	}

	//近くにプレイヤーが居るか。
	public Coordinate findPlayerCoordinate(){
		// Checks directions 0 to 7 in order and returns the first neighbouring cell holding the
		// player, or null when none is adjacent.
		for(int i=0;i<=7;i++){
			Coordinate c = getCoordinateDirection(i);
			if(GameState.instance().getQuestMap().getCharactorMap()[c.x][c.y].equals(ItemType.Player.getCode())){
				return new Coordinate(GameConstants.COORDINATE_TYPE_PLAYER,c.x,c.y);
			}
		}
		return null;
	}

	public Ability getAbility() {
		return ability;
	}

	@Override
	public Bitmap getBitmapWithStatus() throws Exception {
		return ImageCache.instance().getImageContainer(tip).getBitmap();
	}

	public MonsterType getMonsterType() {
		return monsterType;
	}

	public MoveType getMoveType() {
		return moveType;
	}

	public int getStatusUpPoint() {
		return statusUpPoint;
	}

	public void judgeDirection() {
		Logger.debug("this.moveType="+this.moveType);
		if(this.moveType==MoveType.random){
			this.calcDirectionRandom();
		}else if(this.moveType==MoveType.chase){
			this.calcDirectionChase();
		}else if(this.moveType==MoveType.chaseAndRandom){
			// The roll is 0 to 9, so values 0 to 7 (eight in ten) chase and 8 or 9 move randomly.
			if(GameUtils.getRandomNumZeroStart(10)<8){
				this.calcDirectionChase();
			}else{
				this.calcDirectionRandom();
			}
		}else if(this.moveType==MoveType.sleepAndChase && this.hp != this.hpMax){
			this.calcDirectionChase();
		}
	}

}
