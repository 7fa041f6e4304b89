/*
 * Ranking countries whose constant names are the codes kept in save data, each carrying an English
 * display name. toEnum looks up by code and toName by display name. Both scan values() in declared
 * order and return the first match, or null when nothing matches.
 */
package com.game.sh_crew.pocketrogue.core;

import java.util.Locale;

/**
 * ランキングの国
 * 定数名は Locale.getCountry() の国コード（セーブデータに保存される値）。
 * ALL と YOURSELF はランキングの絞り込み用。並び順は国選択ダイアログの表示順。
 */
public enum Country {
	/**
	 * These two take the given label as their display name instead of a Locale lookup.
	 */
	ALL("ALL"), YOURSELF("YOURSELF"),
	AF, AL, DZ, AS, AD, AO, AI, AQ, AG, AR, AM, AW, AU, AT, AZ, BS, BH, BD, BB, BY,
	BE, BZ, BJ, BM, BT, BO, BA, BW, BV, BR, IO, VG, BN, BG, BF, BI, KH, CM, CA, CV,
	BQ, KY, CF, TD, CL, CN, CX, CC, CO, KM, CG, CD, CK, CR, HR, CU, CW, CY, CZ, CI,
	DK, DJ, DM, DO, EC, EG, SV, GQ, ER, EE, SZ, ET, FK, FO, FJ, FI, FR, GF, PF, TF,
	GA, GM, GE, DE, GH, GI, GR, GL, GD, GP, GU, GT, GG, GN, GW, GY, HT, HM, HN, HK,
	HU, IS, IN, ID, IR, IQ, IE, IM, IL, IT, JM, JP, JE, JO, KZ, KE, KI, KW, KG, LA,
	LV, LB, LS, LR, LY, LI, LT, LU, MO, MG, MW, MY, MV, ML, MT, MH, MQ, MR, MU, YT,
	MX, FM, MD, MC, MN, ME, MS, MA, MZ, MM, NA, NR, NP, NL, NC, NZ, NI, NE, NG, NU,
	NF, KP, MK, MP, NO, OM, PK, PW, PS, PA, PG, PY, PE, PH, PN, PL, PT, PR, QA, RO,
	RU, RW, RE, WS, SM, SA, SN, RS, SC, SL, SG, SX, SK, SI, SB, SO, ZA, GS, KR, SS,
	ES, LK, BL, SH, KN, LC, MF, PM, VC, SD, SR, SJ, SE, CH, SY, ST, TW, TJ, TZ, TH,
	TL, TG, TK, TO, TT, TN, TR, TM, TC, TV, UM, VI, UG, UA, AE, GB, US, UY, UZ, VU,
	VA, VE, VN, WF, EH, YE, ZM, ZW, AX,
	;

	// 表示名
	String name;

	private Country() {
		// The display name comes from the JDK Locale tables in English, e.g. JP gives "Japan", and
		// it does not follow the device language.
		this.name = new Locale("", name()).getDisplayCountry(Locale.ENGLISH);
	}

	private Country(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * 国コードから取得する。不明な場合、nullの場合はnullを返す。
	 */
	public static Country toEnum(String code) {
		for (Country c : values()) {
			// A null code matches no constant, so the loop falls through to null.
			if (c.name().equals(code)) {
				return c;
			}
		}
		return null;
	}

	/**
	 * 表示名から取得する。
	 */
	public static Country toName(String name) {
		for (Country c : values()) {
			// The comparison is exact and case-sensitive, so the text must match the English
			// display name.
			if (c.name.equals(name)) {
				return c;
			}
		}
		return null;
	}
}
