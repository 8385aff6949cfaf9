/**
 * Runs one of three load sequences on its own thread, started from the constructor, while the
 * loading screen (state 12) repaints. Type 0 starts a new or practice game, type 1 moves to the
 * next level, and type 2 restores a saved game. Each sequence raises the canvas's loadProgress
 * five times, and paint switches to play only when the count reaches 5.
 */
class Loader implements Runnable {

 byte loadType;
 private final DreamlandCanvas game;

 /**
  * loadType is assigned before the thread starts, so run sees the requested sequence.
  */
 Loader(DreamlandCanvas par, byte type) {
  loadType = 0;
  game = par;
  loadType = type;
  (new Thread(this)).start();
 }

 public void run() {
  // Type 0: resetGame picks the level from practiceMode, then the level file is read and the first
  // sprites are placed from row 0.
  if (loadType == 0) {
   game.textLines = null;
   DreamlandCanvas.prepareGame(game);
   ++game.loadProgress;
   game.clearLevel();
   ++game.loadProgress;
   DreamlandCanvas.prepareLevelData(game);
   ++game.loadProgress;
   game.menuVariant = 0;
   game.menuSel = 0;
   game.advanceLevelData();
   ++game.loadProgress;
   game.startLevel();
   ++game.loadProgress;
   // Practice keeps the empty left label set by the Start key.
   if (game.practiceMode != 1) {
    DreamlandCanvas.rightSoftLabel = "Pause";
    DreamlandCanvas.leftSoftLabel = "Save";
   } else if (game.practiceMode == 1) {
    DreamlandCanvas.rightSoftLabel = "Exit";
   }
  } else if (loadType == 1) {
   // Type 1: levelNum is raised before the file read so that the next file loads; the camera and
   // counters restart while score and lives carry over.
   ++DreamlandCanvas.levelNum;
   game.textLines = null;
   game.dataPos = 0;
   DreamlandCanvas.activeIdx = 0;
   game.camX = 0;
   game.camY = 0;
   game.winAnimFrame = 0;
   DreamlandCanvas.transitionTick = 0;
   ++game.loadProgress;
   game.clearLevel();
   ++game.loadProgress;
   DreamlandCanvas.prepareLevelData(game);
   ++game.loadProgress;
   // Cleared before advanceLevelData so that its end-of-move block does not run on the new level.
   DreamlandCanvas.levelEndPending = 0;
   game.advanceLevelData();
   ++game.loadProgress;
   game.startLevel();
   DreamlandCanvas.rightSoftLabel = "Pause";
   DreamlandCanvas.leftSoftLabel = "Save";
   ++game.loadProgress;
  } else if (loadType == 2) {
   // Type 2: the record is parsed again, the level file is read, sprites are placed from the saved
   // dataPos, and the player is positioned as in startLevel but keeps the saved facing and camera.
   game.practiceMode = 0;
   try {
    game.loadGame();
   } catch (Exception e) {
    System.out.println("exception in loadertype 2 " + e);
   }

   ++game.loadProgress;
   game.winAnimFrame = 0;
   game.clearLevel();
   DreamlandCanvas.prepareLevelData(game);
   ++game.loadProgress;
   DreamlandCanvas.prepareSavedSprites(game);
   ++game.loadProgress;
   game.menuVariant = 0;
   game.menuSel = 0;
   game.advanceLevelData();
   ++game.loadProgress;
   DreamlandCanvas.inputLock = 0;
   game.camMode = -1;
   DreamlandCanvas.activeIdx = 0;
   DreamlandCanvas.transitionTick = 1;
   DreamlandCanvas.player.state = 1;
   DreamlandCanvas.player.jumpTimer = 0;
   DreamlandCanvas.player.pathIndex = 0;
   DreamlandCanvas.player.loadFrames();

   try {
    DreamlandCanvas.player.posX = DreamlandCanvas.sprites[DreamlandCanvas.activeIdx].x;
   } catch (Exception e) {
   }

   DreamlandCanvas.player.posY = DreamlandCanvas.sprites[DreamlandCanvas.activeIdx].y - DreamlandCanvas.player.frameHeight + 8;
   DreamlandCanvas.sprites[DreamlandCanvas.activeIdx].showClock = 1;
   DreamlandCanvas.sprites[DreamlandCanvas.activeIdx].movement = 0;
   DreamlandCanvas.sprites[DreamlandCanvas.activeIdx].seconds = 0;
   // The same three colors that startLevel uses, written in decimal.
   if (DreamlandCanvas.levelNum >= 0 && DreamlandCanvas.levelNum < 5) {
    game.bgColor = 7593703;
   } else if (DreamlandCanvas.levelNum >= 5 && DreamlandCanvas.levelNum < 7) {
    game.bgColor = 16303459;
   } else if (DreamlandCanvas.levelNum >= 7 && DreamlandCanvas.levelNum <= 8) {
    game.bgColor = 51;
   }

   DreamlandCanvas.player.initRoutes();
   // 9 - facing right
   if (DreamlandCanvas.player.sceneMode == 9) {
    DreamlandCanvas.player.startX = DreamlandCanvas.player.posX + DreamlandCanvas.player.frameWidth / 2 - 1 + 13;
    DreamlandCanvas.player.startY = DreamlandCanvas.player.posY - 6 + 35;
   } else {
    DreamlandCanvas.player.startX = DreamlandCanvas.player.posX + DreamlandCanvas.player.frameWidth / 2 - 1 - 14;
    DreamlandCanvas.player.startY = DreamlandCanvas.player.posY - 6 + 35;
   }

   ++game.loadProgress;
   DreamlandCanvas.leftSoftLabel = "Save";
   DreamlandCanvas.rightSoftLabel = "Pause";
  }

 }
}
