package com.fenravio.marinam.game.splattheclown.gplay2x;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the game as Android would, with Robolectric as the host, and plays a script of user
 * and Android actions (see README). Run on its own with -Dtest=GameStart; the test command skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void play() throws Exception {
		String[] size = System.getProperty("size", "480x800").split("x");
		GameHost host = new GameHost(Integer.parseInt(size[0]), Integer.parseInt(size[1]), false);
		System.out.println("start -> " + host.page());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
				case "tap": host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
				case "drag": host.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
				case "wait": host.waitMs(Long.parseLong(w[1])); break;
				case "pause": host.controller.pause(); break;
				case "resume": host.controller.resume(); break;
				case "restart": host.restart(); break;
				default: continue;
			}
			System.out.println(line.trim() + " -> " + host.page());
		}
		host.close();
	}
}
