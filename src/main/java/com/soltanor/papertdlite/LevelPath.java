/*
 * Builds a fixed, ordered table of grid routes, one per level, when an instance is constructed,
 * and hands the whole table out through getPaths. The constructor runs initPaths, which calls the
 * level methods in order. Each of those methods points the shared path field at a new list,
 * appends cell indices to it, and appends that list to sListPaths, so the n-th call becomes entry
 * n − 1. No method takes input, and no method here changes the table after construction.
 */
package com.soltanor.papertdlite;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one route per level as a list of cell indices, all built once in the constructor. In most
 * steps consecutive entries differ by 1 or 9, and every value lies in 0..143. GameModel reads an
 * entry as column × 9 + row on a field 16 columns wide and 9 rows tall: 3 → 12 → 21 moves right,
 * and 48 → 47 → 46 moves up. Nothing here checks range or adjacency, so a value outside 0..143
 * is stored as given.
 */
public class LevelPath implements Serializable{

	/**
	 * Serialization compares this value with the one recorded in a stream when reading an object
	 * back. A different value makes reading fail with InvalidClassException, so saved instances
	 * load only while it stays the same.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Outer index i holds the route for level i + 1, in the order initPaths appends them, and each
	 * inner list runs from the route's first cell to its last. Both fields are serialized with the
	 * object, so a loaded instance carries the routes as they were saved; the constructor is not
	 * run again.
	 */
	private List<List<Integer>> sListPaths = new ArrayList<List<Integer>>();
	/**
	 * Scratch reference reused by every level method. After construction it still points at the
	 * level37 list, the same object as getPaths().get(36), so serialization writes that list once
	 * and both fields share it on reading.
	 */
	private List<Integer> path;

	/**
	 * Does all the work up front, so getPaths returns the full 37-entry table as soon as the
	 * object exists.
	 */
	public LevelPath() {
		initPaths();
	}

	private void initPaths() {
		// The call order fixes each route's index: level1 is entry 0 and level37 is entry 36.
		// Moving, adding or removing a call here shifts every later level to a different route.
		level1();
		level2();
		level3();
		level4();
		level5();
		level6();
		level7();
		level8();
		level9();
		level10();
		level11();
		level12();
		level13();
		level14();
		level15();
		level16();
		level17();
		level18();
		level19();
		level20();
		level21();
		level22();
		level23();
		level24();
		level25();
		level26();
		level27();
		level28();
		level29();
		level30();
		level31();
		level32();
		level33();
		level34();
		level35();
		level36();
		level37();
	}

	/**
	 * Becomes getPaths().get(0). It starts at 3 in the left column and ends at 141 in the right
	 * column, since 141 = 15 × 9 + 6.
	 */
	private void level1() {
		path = new ArrayList<Integer>();
		path.add(3);
		path.add(12);
		path.add(21);
		path.add(30);
		path.add(39);
		path.add(48);
		path.add(47);
		path.add(46);
		path.add(55);
		path.add(64);
		// 82 is column 9, row 1. The +1 steps down to 87 put the route on row 6, the row 141 also
		// lies on, so the rest is one straight run right.
		path.add(73);
		path.add(82);
		path.add(83);
		path.add(84);
		path.add(85);
		path.add(86);
		path.add(87);
		path.add(96);
		path.add(105);
		path.add(114);
		path.add(123);
		path.add(132);
		path.add(141);
		sListPaths.add(path);
	}

	/**
	 * Goes from 1 (column 0, row 1) right to 73, down column 8 to 79, left two cells, and up to 57
	 * (column 6, row 3), then right along row 3 to 138 in the last column. That last run crosses
	 * column 8 again, so 75 appears twice in the list.
	 */
	private void level2() {
		// A new list must come first. Without it, these adds would extend level1's list, which
		// sListPaths already holds, and that one list would then be added twice.
		path = new ArrayList<Integer>();
		path.add(1);
		path.add(10);
		path.add(19);
		path.add(28);
		path.add(37);
		path.add(46);
		path.add(55);
		path.add(64);
		path.add(73);
		path.add(74);
		path.add(75);
		path.add(76);
		path.add(77);
		path.add(78);
		path.add(79);
		path.add(70);
		path.add(61);
		path.add(60);
		path.add(59);
		path.add(58);
		path.add(57);
		path.add(66);
		path.add(75);
		path.add(84);
		path.add(93);
		path.add(102);
		path.add(111);
		path.add(120);
		path.add(129);
		path.add(138);
		sListPaths.add(path);
	}

	/**
	 * Starts at 3 (column 0, row 3) and drops to row 7 at column 3. It then climbs column 5 from
	 * 52 to 46 (row 1), drops at column 7 to 67 (row 4), and runs right along row 4 to 139 in
	 * column 15.
	 */
	private void level3() {
		path = new ArrayList<Integer>();
		path.add(3);
		path.add(12);
		path.add(21);
		path.add(30);
		path.add(31);
		path.add(32);
		path.add(33);
		path.add(34);
		path.add(43);
		path.add(52);
		path.add(51);
		path.add(50);
		path.add(49);
		path.add(48);
		path.add(47);
		path.add(46);
		path.add(55);
		path.add(64);
		path.add(65);
		path.add(66);
		path.add(67);
		path.add(76);
		path.add(85);
		path.add(94);
		path.add(103);
		path.add(112);
		path.add(121);
		path.add(130);
		path.add(139);
		sListPaths.add(path);
	}

	/**
	 * Starts mid-field at 85 (column 9, row 4) rather than on the left edge, and ends at 8, the
	 * bottom-left corner (column 0, row 8). Its last run, 107 down to 8, goes straight left along
	 * row 8 in steps of −9.
	 */
	private void level4() {
		path = new ArrayList<Integer>();
		path.add(85);
		path.add(86);
		path.add(87);
		path.add(78);
		path.add(69);
		path.add(60);
		path.add(59);
		path.add(58);
		path.add(57);
		path.add(56);
		path.add(65);
		path.add(74);
		path.add(83);
		path.add(92);
		path.add(101);
		path.add(102);
		path.add(103);
		path.add(104);
		path.add(105);
		path.add(106);
		path.add(107);
		path.add(98);
		path.add(89);
		path.add(80);
		path.add(71);
		path.add(62);
		path.add(53);
		path.add(44);
		path.add(35);
		path.add(26);
		path.add(17);
		path.add(8);
		sListPaths.add(path);
	}

	/**
	 * Goes right along row 4 from 4 to 76 (column 8), moves up two cells to 74 (row 2), then runs
	 * right along row 2 to 137 = 15 × 9 + 2.
	 */
	private void level5() {
		path = new ArrayList<Integer>();
		path.add(4);
		path.add(13);
		path.add(22);
		path.add(31);
		path.add(40);
		path.add(49);
		path.add(58);
		path.add(67);
		path.add(76);
		path.add(75);
		path.add(74);
		path.add(83);
		path.add(92);
		path.add(101);
		path.add(110);
		path.add(119);
		path.add(128);
		path.add(137);
		sListPaths.add(path);
	}

	/**
	 * Alternates +9 and −1 from 8, so each pair of steps moves one column right and one row up: 8
	 * → 17 → 16 → 25 → 24. The staircase reaches 64 (column 7, row 1), and +9 steps then carry it
	 * along row 1 to 136.
	 */
	private void level6() {
		path = new ArrayList<Integer>();
		path.add(8);
		path.add(17);
		path.add(16);
		path.add(25);
		path.add(24);
		path.add(33);
		path.add(32);
		path.add(41);
		path.add(40);
		path.add(49);
		path.add(48);
		path.add(57);
		path.add(56);
		path.add(65);
		path.add(64);
		path.add(73);
		path.add(82);
		path.add(91);
		path.add(100);
		path.add(109);
		path.add(118);
		path.add(127);
		path.add(136);
		sListPaths.add(path);
	}

	/**
	 * Starts at 45 (column 5, row 0), steps down to row 2, and goes left to 20 (column 2), then
	 * down to row 5 at 23. It runs right along row 5 to 122 (column 13), goes up to 119 and left
	 * to 92, and ends at 90 on row 0 of column 10.
	 */
	private void level7() {
		path = new ArrayList<Integer>();
		path.add(45);
		path.add(46);
		path.add(47);
		path.add(38);
		path.add(29);
		path.add(20);
		path.add(21);
		path.add(22);
		path.add(22);
		path.add(23);
		path.add(32);
		path.add(41);
		path.add(50);
		path.add(59);
		path.add(68);
		path.add(77);
		path.add(86);
		path.add(95);
		path.add(104);
		path.add(113);
		path.add(122);
		path.add(121);
		path.add(120);
		path.add(119);
		path.add(110);
		path.add(101);
		path.add(92);
		path.add(91);
		path.add(90);
		sListPaths.add(path);
	}

	/**
	 * Goes right along row 2 from 11 to 128 (column 14), down to row 6 at 132, then back left
	 * along row 6 to 15 and up to 12. The last cell, 12, is in column 1 like the first cell, one
	 * row below it.
	 */
	private void level8() {
		path = new ArrayList<Integer>();
		path.add(11);
		path.add(20);
		path.add(29);
		path.add(38);
		path.add(47);
		path.add(56);
		path.add(65);
		path.add(74);
		path.add(83);
		path.add(92);
		path.add(101);
		path.add(110);
		path.add(119);
		path.add(128);
		path.add(129);
		path.add(130);
		path.add(131);
		path.add(132);
		path.add(123);
		path.add(114);
		path.add(105);
		path.add(96);
		path.add(87);
		path.add(78);
		path.add(69);
		path.add(60);
		path.add(51);
		path.add(42);
		path.add(33);
		path.add(24);
		path.add(15);
		path.add(14);
		path.add(13);
		path.add(12);
		sListPaths.add(path);
	}

	/**
	 * Runs down the whole of column 0 and right along row 8 to 98 (column 10). It then works back
	 * up: to row 6 at 96, left to 69 (column 7), up to 64 (row 1), and finally right along row 1
	 * to 136.
	 */
	private void level9() {
		path = new ArrayList<Integer>();
		path.add(0);
		path.add(1);
		path.add(2);
		path.add(3);
		path.add(4);
		path.add(5);
		path.add(6);
		path.add(7);
		path.add(8);
		path.add(17);
		path.add(26);
		path.add(35);
		path.add(44);
		path.add(53);
		path.add(62);
		path.add(71);
		path.add(80);
		path.add(89);
		path.add(98);
		path.add(97);
		path.add(96);
		path.add(87);
		path.add(78);
		path.add(69);
		path.add(68);
		path.add(67);
		path.add(66);
		path.add(65);
		path.add(64);
		path.add(73);
		path.add(82);
		path.add(91);
		path.add(100);
		path.add(109);
		path.add(118);
		path.add(127);
		path.add(136);
		sListPaths.add(path);
	}

	/**
	 * Winds between rows 3, 5 and 7 before a last run right along row 5 from 59 to 140. It passes
	 * 23 and 77 twice each, once in a row run and once in a column run, so its 36 entries cover 34
	 * distinct cells.
	 */
	private void level10() {
		path = new ArrayList<Integer>();
		path.add(5);
		path.add(14);
		path.add(23);
		path.add(32);
		path.add(41);
		path.add(40);
		path.add(39);
		path.add(30);
		path.add(21);
		path.add(22);
		path.add(23);
		path.add(24);
		path.add(25);
		path.add(34);
		path.add(43);
		path.add(52);
		path.add(61);
		path.add(70);
		path.add(79);
		path.add(78);
		path.add(77);
		path.add(76);
		path.add(75);
		path.add(66);
		path.add(57);
		path.add(58);
		path.add(59);
		path.add(68);
		path.add(77);
		path.add(86);
		path.add(95);
		path.add(104);
		path.add(113);
		path.add(122);
		path.add(131);
		path.add(140);
		sListPaths.add(path);
	}

	/**
	 * Runs along the border: the whole left column 0..8, then along the bottom row to 143, then up
	 * the right column back to 135 (135 = 15 × 9).
	 */
	private void level11() {
		// Holds 32 entries: 9 in column 0, 15 more along the bottom row, and 8 back up column 15.
		path = new ArrayList<Integer>();
		path.add(0);
		path.add(1);
		path.add(2);
		path.add(3);
		path.add(4);
		path.add(5);
		path.add(6);
		path.add(7);
		path.add(8);
		path.add(17);
		path.add(26);
		path.add(35);
		path.add(44);
		path.add(53);
		path.add(62);
		path.add(71);
		path.add(80);
		path.add(89);
		path.add(98);
		path.add(107);
		path.add(116);
		path.add(125);
		path.add(134);
		path.add(143);
		path.add(142);
		path.add(141);
		path.add(140);
		path.add(139);
		path.add(138);
		path.add(137);
		path.add(136);
		path.add(135);
		sListPaths.add(path);
	}

	/**
	 * Goes down column 1 from 9 to 15 (row 6). It then mostly alternates two steps right with one
	 * step up or down, zigzagging between rows 5 and 6 until 140 (column 15, row 5).
	 */
	private void level12() {
		path = new ArrayList<Integer>();
		path.add(9);
		path.add(10);
		path.add(11);
		path.add(12);
		path.add(13);
		path.add(14);
		path.add(15);
		path.add(24);
		path.add(33);
		path.add(42);
		path.add(41);
		path.add(50);
		path.add(59);
		path.add(60);
		path.add(69);
		path.add(78);
		path.add(77);
		path.add(86);
		path.add(95);
		path.add(96);
		path.add(105);
		path.add(114);
		path.add(113);
		path.add(122);
		path.add(131);
		path.add(140);
		sListPaths.add(path);
	}

	/**
	 * Runs right along row 1 to 55, down column 6 to row 7, left to 16, and up to 13 (column 1,
	 * row 4). It then goes right along row 4 to 130, turns down to 133, and ends with a climb up
	 * column 11 from 106 to 100. The row-4 run crosses earlier legs, so 58 and 103 each appear
	 * twice.
	 */
	private void level13() {
		path = new ArrayList<Integer>();
		path.add(1);
		path.add(10);
		path.add(19);
		path.add(28);
		path.add(37);
		path.add(46);
		path.add(55);
		path.add(56);
		path.add(57);
		path.add(58);
		path.add(59);
		path.add(60);
		path.add(61);
		path.add(52);
		path.add(43);
		path.add(34);
		path.add(25);
		path.add(16);
		path.add(15);
		path.add(14);
		path.add(13);
		path.add(22);
		path.add(31);
		path.add(40);
		path.add(49);
		path.add(58);
		path.add(67);
		path.add(76);
		path.add(85);
		path.add(94);
		path.add(103);
		path.add(112);
		path.add(121);
		path.add(130);
		path.add(131);
		path.add(132);
		path.add(133);
		path.add(124);
		path.add(115);
		path.add(106);
		path.add(105);
		path.add(104);
		path.add(103);
		path.add(102);
		path.add(101);
		path.add(100);
		sListPaths.add(path);
	}

	/**
	 * A serpentine of columns: down column 1 from 10 to 16 (rows 1 to 7), across to column 5 and
	 * up to 46 (row 1), across to column 9 and down to 88 (row 7), then across to column 13 and up
	 * to 118 (row 1).
	 */
	private void level14() {
		path = new ArrayList<Integer>();
		path.add(10);
		path.add(11);
		path.add(12);
		path.add(13);
		path.add(14);
		path.add(15);
		path.add(16);
		path.add(25);
		path.add(34);
		path.add(43);
		path.add(52);
		path.add(51);
		path.add(50);
		path.add(49);
		path.add(48);
		path.add(47);
		path.add(46);
		path.add(55);
		path.add(64);
		path.add(73);
		path.add(82);
		path.add(83);
		path.add(84);
		path.add(85);
		path.add(86);
		path.add(87);
		path.add(88);
		path.add(97);
		path.add(106);
		path.add(115);
		path.add(124);
		path.add(123);
		path.add(122);
		path.add(121);
		path.add(120);
		path.add(119);
		path.add(118);
		sListPaths.add(path);
	}

	/**
	 * Begins with the same 13 cells as level7, 45 through 50, and ends with the same 9 cells, 122
	 * through 90. In between it drops to row 8 at 53 and runs right to 98, then rises to row 5 and
	 * rejoins level7's route at 122.
	 */
	private void level15() {
		path = new ArrayList<Integer>();
		path.add(45);
		path.add(46);
		path.add(47);
		path.add(38);
		path.add(29);
		path.add(20);
		path.add(21);
		path.add(22);
		path.add(22);
		path.add(23);
		path.add(32);
		path.add(41);
		path.add(50);
		path.add(51);
		path.add(52);
		path.add(53);
		path.add(62);
		path.add(71);
		path.add(80);
		path.add(89);
		path.add(98);
		path.add(97);
		path.add(96);
		path.add(95);
		path.add(104);
		path.add(113);
		path.add(122);
		path.add(121);
		path.add(120);
		path.add(119);
		path.add(110);
		path.add(101);
		path.add(92);
		path.add(91);
		path.add(90);
		sListPaths.add(path);
	}

	/**
	 * After 76 → 85 it repeats level4 cell for cell from 85 through 44. Instead of going on to 8,
	 * it turns up column 4 from 43 to 36 (row 0), runs right along row 0 to 117, and ends by going
	 * down column 13 to 125.
	 */
	private void level16() {
		path = new ArrayList<Integer>();
		path.add(76);
		path.add(85);
		path.add(86);
		path.add(87);
		path.add(78);
		path.add(69);
		path.add(60);
		path.add(59);
		path.add(58);
		path.add(57);
		path.add(56);
		path.add(65);
		path.add(74);
		path.add(83);
		path.add(92);
		path.add(101);
		path.add(102);
		path.add(103);
		path.add(104);
		path.add(105);
		path.add(106);
		path.add(107);
		path.add(98);
		path.add(89);
		path.add(80);
		path.add(71);
		path.add(62);
		path.add(53);
		path.add(44);
		path.add(43);
		path.add(42);
		path.add(41);
		path.add(40);
		path.add(39);
		path.add(38);
		path.add(37);
		path.add(36);
		path.add(45);
		path.add(54);
		path.add(63);
		path.add(72);
		path.add(81);
		path.add(90);
		path.add(99);
		path.add(108);
		path.add(117);
		path.add(118);
		path.add(119);
		path.add(120);
		path.add(121);
		path.add(122);
		path.add(123);
		path.add(124);
		path.add(125);
		sListPaths.add(path);
	}

	/**
	 * After 3 → 12 → 13 it runs straight right in steps of 9 to 139, the same cells as level36 from
	 * 13 on.
	 */
	private void level17() {
		path = new ArrayList<Integer>();
		path.add(3);
		path.add(12);
		path.add(13);
		path.add(22);
		path.add(31);
		path.add(40);
		path.add(49);
		path.add(58);
		path.add(67);
		path.add(76);
		path.add(85);
		path.add(94);
		path.add(103);
		path.add(112);
		path.add(121);
		path.add(130);
		path.add(139);
		sListPaths.add(path);
	}

	/**
	 * Spirals inward over 70 entries: right along row 1 to column 15, down to 143, left along row
	 * 8 to 8, and up to 3 (row 3). It then goes right along row 3 to 120 (column 13), down to 123,
	 * and left along row 6 to 24 (column 2).
	 */
	private void level18() {
		path = new ArrayList<Integer>();
		path.add(1);
		path.add(10);
		path.add(19);
		path.add(28);
		path.add(37);
		path.add(46);
		path.add(55);
		path.add(64);
		path.add(73);
		path.add(82);
		path.add(91);
		path.add(100);
		path.add(109);
		path.add(118);
		path.add(127);
		path.add(136);
		path.add(137);
		path.add(138);
		path.add(139);
		path.add(140);
		path.add(141);
		path.add(142);
		path.add(143);
		path.add(134);
		path.add(125);
		path.add(116);
		path.add(107);
		path.add(98);
		path.add(89);
		path.add(80);
		path.add(71);
		path.add(62);
		path.add(53);
		path.add(44);
		path.add(35);
		path.add(26);
		path.add(17);
		path.add(8);
		path.add(7);
		path.add(6);
		path.add(5);
		path.add(4);
		path.add(3);
		path.add(12);
		path.add(21);
		path.add(30);
		path.add(39);
		path.add(48);
		path.add(57);
		path.add(66);
		path.add(75);
		path.add(84);
		path.add(93);
		path.add(102);
		path.add(111);
		path.add(120);
		path.add(121);
		path.add(122);
		path.add(123);
		path.add(114);
		path.add(105);
		path.add(96);
		path.add(87);
		path.add(78);
		path.add(69);
		path.add(60);
		path.add(51);
		path.add(42);
		path.add(33);
		path.add(24);
		sListPaths.add(path);
	}

	/**
	 * Its first 14 cells, 4 through 121, are level36's route. It then turns up at 120 and comes
	 * back left along row 3 to 3, climbs to row 1, runs right to 136, and drops to row 6 at 141.
	 * It finishes by going left along row 6 to 6 in column 0, so it starts and ends on the left
	 * edge.
	 */
	private void level19() {
		path = new ArrayList<Integer>();
		path.add(4);
		path.add(13);
		path.add(22);
		path.add(31);
		path.add(40);
		path.add(49);
		path.add(58);
		path.add(67);
		path.add(76);
		path.add(85);
		path.add(94);
		path.add(103);
		path.add(112);
		path.add(121);
		path.add(120);
		path.add(111);
		path.add(102);
		path.add(93);
		path.add(84);
		path.add(75);
		path.add(66);
		path.add(57);
		path.add(48);
		path.add(39);
		path.add(30);
		path.add(21);
		path.add(12);
		path.add(3);
		path.add(2);
		path.add(1);
		path.add(10);
		path.add(19);
		path.add(28);
		path.add(37);
		path.add(46);
		path.add(55);
		path.add(64);
		path.add(73);
		path.add(82);
		path.add(91);
		path.add(100);
		path.add(109);
		path.add(118);
		path.add(127);
		path.add(136);
		path.add(137);
		path.add(138);
		path.add(139);
		path.add(140);
		path.add(141);
		path.add(132);
		path.add(123);
		path.add(114);
		path.add(105);
		path.add(96);
		path.add(87);
		path.add(78);
		path.add(69);
		path.add(60);
		path.add(51);
		path.add(42);
		path.add(33);
		path.add(24);
		path.add(15);
		path.add(6);
		sListPaths.add(path);
	}

	/**
	 * Starts at 116 (column 12, row 8), climbs to row 1, then winds left and through the middle of
	 * the field. From 76 onward it repeats level16's whole 54-cell list, ending at 125. With 88
	 * entries it is the longest route built here.
	 */
	private void level20() {
		path = new ArrayList<Integer>();
		path.add(116);
		path.add(115);
		path.add(114);
		path.add(113);
		path.add(112);
		path.add(111);
		path.add(110);
		path.add(109);
		path.add(100);
		path.add(91);
		path.add(82);
		path.add(73);
		path.add(64);
		path.add(55);
		path.add(46);
		path.add(47);
		path.add(48);
		path.add(49);
		path.add(50);
		path.add(51);
		path.add(52);
		path.add(61);
		path.add(70);
		path.add(79);
		path.add(88);
		path.add(97);
		path.add(96);
		path.add(95);
		path.add(94);
		path.add(93);
		path.add(84);
		path.add(75);
		path.add(66);
		path.add(67);
		path.add(76);
		path.add(85);
		path.add(86);
		path.add(87);
		path.add(78);
		path.add(69);
		path.add(60);
		path.add(59);
		path.add(58);
		path.add(57);
		path.add(56);
		path.add(65);
		path.add(74);
		path.add(83);
		path.add(92);
		path.add(101);
		path.add(102);
		path.add(103);
		path.add(104);
		path.add(105);
		path.add(106);
		path.add(107);
		path.add(98);
		path.add(89);
		path.add(80);
		path.add(71);
		path.add(62);
		path.add(53);
		path.add(44);
		path.add(43);
		path.add(42);
		path.add(41);
		path.add(40);
		path.add(39);
		path.add(38);
		path.add(37);
		path.add(36);
		path.add(45);
		path.add(54);
		path.add(63);
		path.add(72);
		path.add(81);
		path.add(90);
		path.add(99);
		path.add(108);
		path.add(117);
		path.add(118);
		path.add(119);
		path.add(120);
		path.add(121);
		path.add(122);
		path.add(123);
		path.add(124);
		path.add(125);
		sListPaths.add(path);
	}

	/**
	 * A U shape: up column 3 from 35 (row 8) to 28 (row 1), right along row 1 to 109 (column 12),
	 * then down column 12 to 116 (row 8).
	 */
	private void level21() {
		path = new ArrayList<Integer>();
		path.add(35);
		path.add(34);
		path.add(33);
		path.add(32);
		path.add(31);
		path.add(30);
		path.add(29);
		path.add(28);
		path.add(37);
		path.add(46);
		path.add(55);
		path.add(64);
		path.add(73);
		path.add(82);
		path.add(91);
		path.add(100);
		path.add(109);
		path.add(110);
		path.add(111);
		path.add(112);
		path.add(113);
		path.add(114);
		path.add(115);
		path.add(116);
		sListPaths.add(path);
	}

	/**
	 * Goes down column 0 to row 7, right to 61 (column 6), up to 55, left to 19 (column 2, row 1),
	 * and down to 22 (row 4). It then runs right along row 4 to 103 (column 11) and down to 107.
	 * The row-4 run crosses column 6, where 58 already lies, so 58 appears twice.
	 */
	private void level22() {
		path = new ArrayList<Integer>();
		path.add(0);
		path.add(1);
		path.add(2);
		path.add(3);
		path.add(4);
		path.add(5);
		path.add(6);
		path.add(7);
		path.add(16);
		path.add(25);
		path.add(34);
		path.add(43);
		path.add(52);
		path.add(61);
		path.add(60);
		path.add(59);
		path.add(58);
		path.add(57);
		path.add(56);
		path.add(55);
		path.add(46);
		path.add(37);
		path.add(28);
		path.add(19);
		path.add(20);
		path.add(21);
		path.add(22);
		path.add(31);
		path.add(40);
		path.add(49);
		path.add(58);
		path.add(67);
		path.add(76);
		path.add(85);
		path.add(94);
		path.add(103);
		path.add(104);
		path.add(105);
		path.add(106);
		path.add(107);
		sListPaths.add(path);
	}

	/**
	 * Starts at 6 (column 0, row 6) and ends with a run along row 6 in +9 steps from 60 to 141 on
	 * the right edge.
	 */
	private void level23() {
		path = new ArrayList<Integer>();
		path.add(6);
		path.add(15);
		path.add(24);
		path.add(33);
		path.add(42);
		path.add(51);
		path.add(52);
		path.add(51);
		path.add(60);
		path.add(69);
		path.add(78);
		path.add(87);
		path.add(96);
		path.add(105);
		path.add(114);
		path.add(123);
		path.add(132);
		path.add(141);
		sListPaths.add(path);
	}

	/**
	 * Shares its first five cells, 6 through 42, and its last ten, 60 through 141, with level23;
	 * only the cells between them differ.
	 */
	private void level24() {
		path = new ArrayList<Integer>();
		path.add(6);
		path.add(15);
		path.add(24);
		path.add(33);
		path.add(42);
		path.add(41);
		path.add(42);
		path.add(51);
		path.add(52);
		path.add(51);
		path.add(60);
		path.add(59);
		path.add(60);
		path.add(69);
		path.add(78);
		path.add(87);
		path.add(96);
		path.add(105);
		path.add(114);
		path.add(123);
		path.add(132);
		path.add(141);
		sListPaths.add(path);
	}

	/**
	 * Goes down the left edge and along the bottom row 8 from column 1 to column 14 (17 to 134),
	 * then steps into row 7 to reach column 15 at 142. It climbs column 15 to row 1 and finishes
	 * at 126 (column 14, row 0), the same row it started on.
	 */
	private void level25() {
		path = new ArrayList<Integer>();
		path.add(9);
		path.add(10);
		path.add(1);
		path.add(2);
		path.add(3);
		path.add(4);
		path.add(5);
		path.add(6);
		path.add(7);
		path.add(16);
		path.add(17);
		path.add(26);
		path.add(35);
		path.add(44);
		path.add(53);
		path.add(62);
		path.add(71);
		path.add(80);
		path.add(89);
		path.add(98);
		path.add(107);
		path.add(116);
		path.add(125);
		path.add(134);
		path.add(133);
		path.add(142);
		path.add(141);
		path.add(140);
		path.add(139);
		path.add(138);
		path.add(137);
		path.add(136);
		path.add(127);
		path.add(126);
		sListPaths.add(path);
	}

	/**
	 * Shares its first nine cells, 8 to 80 along row 8, with level27. It then turns up column 8 to
	 * 74, crosses to column 9 and comes back down, and finishes with a loop through columns 11 to
	 * 15 that ends at 135, the top-right corner.
	 */
	private void level26() {
		path = new ArrayList<Integer>();
		path.add(8);
		path.add(17);
		path.add(26);
		path.add(35);
		path.add(44);
		path.add(53);
		path.add(62);
		path.add(71);
		path.add(80);
		path.add(79);
		path.add(78);
		path.add(77);
		path.add(76);
		path.add(75);
		path.add(74);
		path.add(83);
		path.add(84);
		path.add(85);
		path.add(86);
		path.add(87);
		path.add(88);
		path.add(89);
		path.add(98);
		path.add(107);
		path.add(116);
		path.add(125);
		path.add(134);
		path.add(143);
		path.add(142);
		path.add(141);
		path.add(132);
		path.add(123);
		path.add(124);
		path.add(115);
		path.add(106);
		path.add(105);
		path.add(104);
		path.add(103);
		path.add(112);
		path.add(121);
		path.add(130);
		path.add(139);
		path.add(138);
		path.add(137);
		path.add(136);
		path.add(135);
		sListPaths.add(path);
	}

	/**
	 * Runs the whole bottom row from 8 to 143 and climbs column 15 to 137 (row 2). It then goes
	 * left along row 2 to 92 (column 10) and ends three cells down at 95.
	 */
	private void level27() {
		path = new ArrayList<Integer>();
		path.add(8);
		path.add(17);
		path.add(26);
		path.add(35);
		path.add(44);
		path.add(53);
		path.add(62);
		path.add(71);
		path.add(80);
		path.add(89);
		path.add(98);
		path.add(107);
		path.add(116);
		path.add(125);
		path.add(134);
		path.add(143);
		path.add(142);
		path.add(141);
		path.add(140);
		path.add(139);
		path.add(138);
		path.add(137);
		path.add(128);
		path.add(119);
		path.add(110);
		path.add(101);
		path.add(92);
		path.add(93);
		path.add(94);
		path.add(95);
		sListPaths.add(path);
	}

	private void level28() {
		path = new ArrayList<Integer>();
		path.add(80);
		path.add(79);
		path.add(78);
		path.add(77);
		path.add(76);
		path.add(75);
		path.add(74);
		path.add(73);
		path.add(64);
		path.add(55);
		path.add(64);
		path.add(73);
		path.add(82);
		sListPaths.add(path);
	}

	/**
	 * Its cells from 69 to 92 are the same ten, in the same order, as level4's cells from 69 to
	 * 92. It ends at 78, the cell just right of its start at 69.
	 */
	private void level29() {
		path = new ArrayList<Integer>();
		path.add(69);
		path.add(60);
		path.add(59);
		path.add(58);
		path.add(57);
		path.add(56);
		path.add(65);
		path.add(74);
		path.add(83);
		path.add(92);
		path.add(93);
		path.add(94);
		path.add(95);
		path.add(96);
		path.add(87);
		path.add(78);
		sListPaths.add(path);
	}

	/**
	 * Goes down column 9 from 81 to 89, right along row 8 to 143, up to 138 (row 3), and left
	 * along row 3 to 12 (column 1). It then moves down two, right along row 5 to 41, and down to
	 * 44 (column 4, row 8). The row-3 run crosses column 9, so 84 is listed twice.
	 */
	private void level30() {
		path = new ArrayList<Integer>();
		path.add(81);
		path.add(82);
		path.add(83);
		path.add(84);
		path.add(85);
		path.add(86);
		path.add(87);
		path.add(88);
		path.add(89);
		path.add(98);
		path.add(107);
		path.add(116);
		path.add(125);
		path.add(134);
		path.add(143);
		path.add(142);
		path.add(141);
		path.add(140);
		path.add(139);
		path.add(138);
		path.add(129);
		path.add(120);
		path.add(111);
		path.add(102);
		path.add(93);
		path.add(84);
		path.add(75);
		path.add(66);
		path.add(57);
		path.add(48);
		path.add(39);
		path.add(30);
		path.add(21);
		path.add(12);
		path.add(13);
		path.add(14);
		path.add(23);
		path.add(32);
		path.add(41);
		path.add(42);
		path.add(43);
		path.add(44);
		sListPaths.add(path);
	}

	/**
	 * A short route: up from 43 (column 4, row 7) to 41 (row 5), then right along row 5 to 140.
	 * These are the same cells level35 uses from 41 to 140.
	 */
	private void level31() {
		path = new ArrayList<Integer>();
		path.add(43);
		path.add(42);
		path.add(41);
		path.add(50);
		path.add(59);
		path.add(68);
		path.add(77);
		path.add(86);
		path.add(95);
		path.add(104);
		path.add(113);
		path.add(122);
		path.add(131);
		path.add(140);
		sListPaths.add(path);
	}

	/**
	 * Starts at 29 (column 3, row 2), goes down to 32, then left and up to 12 (column 1, row 3).
	 * It runs right along row 3 to 129 (column 14), crossing its first leg at 30, and ends with a
	 * hook down to 131, left to 113 and up to 112.
	 */
	private void level32() {
		path = new ArrayList<Integer>();
		path.add(29);
		path.add(30);
		path.add(31);
		path.add(32);
		path.add(23);
		path.add(14);
		path.add(13);
		path.add(12);
		path.add(21);
		path.add(30);
		path.add(39);
		path.add(48);
		path.add(57);
		path.add(66);
		path.add(75);
		path.add(84);
		path.add(93);
		path.add(102);
		path.add(111);
		path.add(120);
		path.add(129);
		path.add(130);
		path.add(131);
		path.add(122);
		path.add(113);
		path.add(112);
		sListPaths.add(path);
	}

	/**
	 * Loops round the field: from 39 (column 4, row 3) it goes left and up to 28 (row 1), right
	 * along row 1 to 109, and down column 12 to 115 (row 7). It then goes left along row 7 to 34
	 * (column 3), up to 32, and one step right to 41, in its start column two rows lower.
	 */
	private void level33() {
		path = new ArrayList<Integer>();
		path.add(39);
		path.add(30);
		path.add(29);
		path.add(28);
		path.add(37);
		path.add(46);
		path.add(55);
		path.add(64);
		path.add(73);
		path.add(82);
		path.add(91);
		path.add(100);
		path.add(109);
		path.add(110);
		path.add(111);
		path.add(112);
		path.add(113);
		path.add(114);
		path.add(115);
		path.add(106);
		path.add(97);
		path.add(88);
		path.add(79);
		path.add(70);
		path.add(61);
		path.add(52);
		path.add(43);
		path.add(34);
		path.add(33);
		path.add(32);
		path.add(32);
		path.add(41);
		sListPaths.add(path);
	}

	/**
	 * Moves one or two cells at a time, with no straight run longer than three steps. From 70
	 * (column 7, row 7) it staircases up-left to 37 (column 4, row 1), reaches row 0 between 45
	 * and 90, and works its way down to 80 (column 8, row 8).
	 */
	private void level34() {
		path = new ArrayList<Integer>();
		path.add(70);
		path.add(69);
		path.add(60);
		path.add(59);
		path.add(50);
		path.add(49);
		path.add(40);
		path.add(39);
		path.add(38);
		path.add(37);
		path.add(46);
		path.add(45);
		path.add(54);
		path.add(63);
		path.add(64);
		path.add(73);
		path.add(72);
		path.add(81);
		path.add(90);
		path.add(91);
		path.add(100);
		path.add(101);
		path.add(102);
		path.add(103);
		path.add(94);
		path.add(95);
		path.add(86);
		path.add(87);
		path.add(78);
		path.add(79);
		path.add(80);
		sListPaths.add(path);
	}

	/**
	 * Runs from 19 (column 2, row 1) down column 3 to 34 (row 7), back to column 1, and up to 14
	 * (row 5). It then goes right along row 5 to 140 and one step down to 141. The row-5 run
	 * crosses column 3, so 32 appears twice.
	 */
	private void level35() {
		path = new ArrayList<Integer>();
		path.add(19);
		path.add(28);
		path.add(29);
		path.add(30);
		path.add(31);
		path.add(32);
		path.add(33);
		path.add(33);
		path.add(34);
		path.add(25);
		path.add(16);
		path.add(15);
		path.add(14);
		path.add(23);
		path.add(32);
		path.add(41);
		path.add(50);
		path.add(59);
		path.add(68);
		path.add(77);
		path.add(86);
		path.add(95);
		path.add(104);
		path.add(113);
		path.add(122);
		path.add(131);
		path.add(140);
		path.add(141);
		sListPaths.add(path);
	}

	/**
	 * A single straight row that starts at 4 and adds 9 each step, ending at 139 = 4 + 15 × 9.
	 */
	private void level36() {
		path = new ArrayList<Integer>();
		path.add(4);
		path.add(13);
		path.add(22);
		path.add(31);
		path.add(40);
		path.add(49);
		path.add(58);
		path.add(67);
		path.add(76);
		path.add(85);
		path.add(94);
		path.add(103);
		path.add(112);
		path.add(121);
		path.add(130);
		path.add(139);
		sListPaths.add(path);
	}

	/**
	 * One whole column, 63 to 71 top to bottom (63 = 7 × 9).
	 */
	private void level37() {
		path = new ArrayList<Integer>();
		path.add(63);
		path.add(64);
		path.add(65);
		path.add(66);
		path.add(67);
		path.add(68);
		path.add(69);
		path.add(70);
		// With nine entries this is the shortest list here, and it never leaves column 7, so the
		// route runs vertically rather than left to right.
		path.add(71);
		sListPaths.add(path);
	}

	/**
	 * Returns the internal list itself, not a copy, so a change a caller makes to it or to an
	 * inner list is seen by every later caller of this instance. get(n − 1) gives level n, and an
	 * index of 37 or more throws IndexOutOfBoundsException.
	 */
	public List<List<Integer>> getPaths() {
		return sListPaths;
	}

}
