package net.selvobex.sachy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/*
 * The Board is a minimal representation of a position.
 * 
 * The position can be stored, changed by moves and searched for moves.  
 */
final class Board implements Cloneable {
	final static int blackPawnCaptureDirections[] = {3, 5};
	final static int whitePawnCaptureDirections[] = {1, 7}; 
	/*
	 * directions checked for pawns next to the destination of a move
	 */
	private static int halfSteps[] = {4, 8};
	private static final int[] oddDirections = { 1, 3, 5, 7 };
	private static final int[] evenDirections = { 2, 4, 6, 8 };
	final static int[] allDirections = { 1, 2, 3, 4, 5, 6, 7, 8 };
	Side					sideToMove;
	int					moveNumber;
	/*
	 * enPassantPawn is the pawn that moved two squares, possible en-passant 
	 * captures are marked by attackDirections[ capturing pawn][ pawn square]==-1
	 */
	int					enPassantPawn				= 0;
	/*
	 * the pawns that may capture enPassantPawn en passant, 0 if none
	 */
	int					enPassantLeft				= 0;
	int					enPassantRight				= 0;
	/**
	 * current position hash
	 */
	private final Tally		currentHash					= new Tally( 0, 0L);
	/**
	 * currentHash multiplied with 1 + repeatCount
	 */
	final Tally		adjustedHash				= new Tally( 0, 0L);
	int						repeatCount;
	/*
	 * first history index from which a position may be repeated
	 */
	int						historyStart;
	int[]					squareScores				= new int[33];
	int[]					sideMaterial				= new int[ 2];
	/**
	 * if king of side to move is in check
	 */
	private boolean					inCheck;
	/**
	 * if king of side to move is in double-check
	 */
	boolean doubleCheck;
	/* 
	 * index of the checking piece, if not doubleCheck
	 */
	int							checkingSquare; 
	final Piece[]			pieces						= new Piece[ 33];
	/**
	 * contains pieceIndex for the piece that is on that square, 0 if empty
	 */
	final int[]					squareOccupant				= new int[ 64];
	/**
	 * cached move-destinations
	 */
	final HashSet[] legalMoves = new HashSet[33];
	
	/*
	 * per piece and square: the direction from which the piece attacks that square,
	 * -1 for a single step (pawn, knight, king), 0 if the square is not attacked
	 */
	final int[][]													attackDirections	= new int[33][64];
	/**
	 * list of moves in played game and search
	 */
	final List<SearchNode> history = new ArrayList<SearchNode>();
	private Listener[] listeners = new Listener[0];
	int historyLength;
	static Board create() {
		Board board = new Board();
		/*
		 *  populate cached moves array with empty hashsets
		 */
		for ( int pieceIndex = 1; pieceIndex < 33; pieceIndex++) {
			board.legalMoves[pieceIndex] = new HashSet<Square>();
		}
		return board;
	}
// disable default constructor, use create().
private Board() {
		
		
		
	}

	/*
	 * set initial hash value
	 */
final void setHash( int turns, long total) {
	currentHash.turns = turns;
	currentHash.total = total;
	adjustedHash.turns = turns;
	adjustedHash.total = total;
}
/*
 * store current position and a move in the history,
 * then perform the move, including consequences on movegen, hash
 * and evaluation.
 */
final void  makeMove( Move move) {
		// from and toOffset are piece indices from squareOccupant, not square indices. 0 means the
		// square is empty.
		int from = squareOccupant[move.getFrom().getIndex()];
		Piece movingPiece = pieces[from];
		Square to = move.getTo();
		// copy current state, so the move can be undone
		SearchNode undoData = new SearchNode( move, movingPiece,  
			currentHash.turns, currentHash.total,
			adjustedHash.turns, adjustedHash.total, 
			repeatCount, historyStart, 
			enPassantPawn, enPassantLeft, enPassantRight, 
			sideMaterial[0], sideMaterial[1], 
			squareScores); 
		history.add(undoData);
		// Listeners are told before the board changes, so they still see the position before the
		// move.
		for( Listener listener : listeners){
			listener.onMove( move);
		}
		
		int toOffset = squareOccupant[to.getIndex()];
		// possible en passant moves result in captures that are handled specially here:
		if ( enPassantPawn != 0) {
			// The en passant pawn adds an extra hash term. The term is taken out on the next move
			// whatever is played, so positions that differ only in an en passant chance hash
			// differently.
			currentHash.turns -= pieces[ enPassantPawn].hashCode();
			currentHash.total -= pieces[ enPassantPawn].getHash();
			Square enPassantPawnSquare = pieces[ enPassantPawn].getSquare();
			Square enPassantSquare = enPassantPawnSquare.getNeighbors()[movingPiece.getSide().getPawnPushDirection()];
			// remove en passant move from pawn standing next to enPassantPawn.
			if( enPassantLeft != 0){
				attackDirections[ enPassantLeft][ enPassantPawnSquare.getIndex()] = 0;
				legalMoves[ enPassantLeft].remove( enPassantSquare);
			}
			if( enPassantRight != 0){
				attackDirections[ enPassantRight][ enPassantPawnSquare.getIndex()] = 0;
				legalMoves[ enPassantRight].remove( enPassantSquare);
			}
			// en passant move played: the pawn is captured beside the destination square
			if (( from == enPassantLeft || from == enPassantRight) &&  (to == enPassantSquare)) {
				// movePiece clears only the source and destination, so the captured pawn's square
				// is cleared here.
				squareOccupant[ enPassantPawnSquare.getIndex()] = 0;
				undoData.setCapture( pieces[ enPassantPawn], enPassantPawn);
				removePiece(enPassantPawn);
				updateAttacks( Move.queenMove( enPassantPawnSquare, enPassantPawnSquare));
			}
			enPassantPawn = 0;
			enPassantLeft = 0;
			enPassantRight = 0;
		}
		if ( toOffset != 0) {
			undoData.setCapture( pieces[ toOffset], toOffset);
		}
		// A piece's first move cannot be undone by later play, so no earlier position can come
		// back.
		if( !movingPiece.isMoved()) {
			historyStart = history.size();
		}
		movePiece(from,move);
		/*
		 * remove the captured piece after moving the capturing piece
		 */
		if ( toOffset != 0) {
			removePiece(toOffset);
		}
		// The source square is empty now, so lines through it are extended. The mover's own
		// attacks are rebuilt from its new square.
		updateAttacks(move);
		computeAttacks( from);
		// With no capture, the destination was empty and lines through it must be cut. After a
		// capture, lines already stopped at that square, so only the destination sets change
		// owner.
		if( toOffset == 0) {
			updateAttacksAfterMove( from, move);
		} else {
			refreshAttacks( from, to);
		}
		/* if pawn double-moved from its start square, add en-passant-hash */
		if ( movingPiece.getType() == PieceType.pawn && Piece.pieceByIndex[from].getSquare() == move.getFrom()) {
			if ( to.getRank() == 3 || to.getRank() == 4) {
				enPassantPawn = from;
				currentHash.turns  += pieces[ enPassantPawn].hashCode();
				currentHash.total += pieces[ enPassantPawn].getHash();
				markEnPassant();
			}
		}
		/* if king moves from its start square by two files, also move rook */
		else if ( movingPiece.getType() == PieceType.king && move.getFrom() == Piece.pieceByIndex[ from].getSquare()) {
			// This holds the king's destination file. A king leaving its start square for file 2
			// or 6 is castling, and the rook then moves from file 0 to 3 or from file 7 to 5.
			int fromFile = move.getTo().getFile();
			if ( fromFile == 2) { // queen-side castling;
				int rank = to.getRank();
				Move castleMove = Move.queenMove( Square.at(0, rank), Square.at( 3, rank));
				int rook = squareOccupant[castleMove.getFrom().getIndex()];
				movePiece(rook,castleMove);
				updateAttacks(castleMove);
				computeAttacks( rook);
				updateAttacksAfterMove( rook, castleMove);
			} else if ( fromFile == 6) { // king-side castling
				int rank = to.getRank();
				Move castleMove = Move.queenMove( Square.at(7,rank), Square.at( 5,rank));
				int rook = squareOccupant[castleMove.getFrom().getIndex()];
				movePiece(rook,castleMove);
				updateAttacks(castleMove);
				computeAttacks( rook);
				updateAttacksAfterMove( rook, castleMove);
			}
		}
		// The side is switched before updateCheckState, because that method examines the side to
		// move.
		sideToMove = Side.opposite( sideToMove);
		updateCheckState();
		repeatCount = 0;
		// look for the same position with the same side to move
		for ( int historySearchOffset = history.size()-2; historySearchOffset >= historyStart; historySearchOffset= historySearchOffset-2)
		{
			SearchNode recentSearchNode = history.get( historySearchOffset);
			if ( 
					recentSearchNode.getAlpha() == currentHash.turns && 
					recentSearchNode.getHashKey() == currentHash.total )
			{
				// The matching node holds the repeat count its position had, so adding one counts
				// this occurrence too. A second occurrence finds a node holding 0 and gives 1; a
				// third finds the nearest match holding 1 and gives 2, which isRepetition reports.
				repeatCount = recentSearchNode.getDepth() + 1;
				break;
			}
		}
			// A position seen for the third time (repeatCount 2) gets both parts multiplied by 3,
			// so its key differs from its earlier occurrences.
			adjustedHash.turns = currentHash.turns * (repeatCount + 1);
			adjustedHash.total = currentHash.total * (repeatCount + 1);
		moveNumber++;
		historyLength++;
  }
/*
 * marks the pawns beside enPassantPawn that may capture it en passant.
 */
final void markEnPassant() {
	Piece pawn = pieces[ enPassantPawn];
	Square pawnSquare = pawn.getSquare();
	// Neighbor indices 6 and 2 are the two horizontal neighbors.
	Square leftSquare = pawnSquare.getNeighbors()[ 6];
	int leftPawnIndex =0;
	Piece leftPawn;
	if ( leftSquare != null) {
		leftPawnIndex = squareOccupant[ leftSquare.getIndex()];
		// An empty neighbor gives index 0, so pieces[0] must answer getType() without being a
		// pawn.
		leftPawn = pieces[ leftPawnIndex];
		if ( leftPawn.getType() == PieceType.pawn && pawn.getSide() != leftPawn.getSide() ) {
			enPassantLeft = leftPawnIndex;
			// -1 makes the capturing pawn count as attacking the double-pushed pawn's square.
			attackDirections[ leftPawnIndex][ pawnSquare.getIndex()] = -1;
			Square enPassantSquare = pawnSquare.getNeighbors()[ leftPawn.getSide().getPawnPushDirection()];
			legalMoves[ leftPawnIndex].add( enPassantSquare);
		}
	}
	Square rightSquare = pawnSquare.getNeighbors()[ 2];
	int rightPawnIndex =0;
	Piece rightPawn;
	if ( rightSquare != null) {
		rightPawnIndex = squareOccupant[ rightSquare.getIndex()];
		rightPawn = pieces[ rightPawnIndex];
		if ( rightPawn.getType() == PieceType.pawn && pawn.getSide() != rightPawn.getSide() ) {
			enPassantRight = rightPawnIndex;
			attackDirections[ rightPawnIndex][ pawnSquare.getIndex()] = -1;
			Square enPassantSquare = pawnSquare.getNeighbors()[ rightPawn.getSide().getPawnPushDirection()];
			legalMoves[ rightPawnIndex].add( enPassantSquare);
		}
	}
}
final void undoMove() {
	SearchNode undoData = history.remove( history.size() - 1);
	Move invertedMove = undoData.getMove();
	invertedMove = Move.queenMove(invertedMove.getTo(), invertedMove.getFrom());
	int from = squareOccupant[ invertedMove.getFrom().getIndex()];
	// The en passant marks of the position being left are cleared before the saved state replaces
	// enPassantPawn and its neighbors.
	if (enPassantPawn != 0) {
		Square enPassantPawnSquare = pieces[ enPassantPawn].getSquare();
		// If the undone move was the double push, its source is the pawn's start square. One push
		// from there is the square it skipped.
		Square enPassantSquare = invertedMove.getTo().getNeighbors()[ pieces[from].getSide().getPawnPushDirection()];
		if( enPassantLeft != 0) {
			attackDirections[ enPassantLeft][ enPassantPawnSquare.getIndex()] = 0;
			legalMoves[ enPassantLeft].remove( enPassantSquare);
		}
		if( enPassantRight != 0) {
			attackDirections[ enPassantRight][ enPassantPawnSquare.getIndex()] = 0;
			legalMoves[ enPassantRight].remove( enPassantSquare);
		}
	}
	// The SearchNode getters are used as undo slots. Each must return the value the constructor
	// call in makeMove stored in that position: getDepth is the repeat count, getBeta
	// historyStart, getScore the en passant pawn, and so on.
	repeatCount = undoData.getDepth();
	historyStart = undoData.getBeta();
	enPassantPawn = undoData.getScore();
	enPassantLeft = undoData.getPly();
	enPassantRight = undoData.getStaticEval();
	currentHash.turns = undoData.getAlpha();
	currentHash.total = undoData.getHashKey();
	adjustedHash.turns = undoData.getNodesSearched();
	adjustedHash.total = undoData.getPawnHashKey();
	sideMaterial[0] = undoData.getQuiescenceDepth();
	sideMaterial[1] = undoData.getKillerIndex();
	squareScores = undoData.getHistory();
	// The saved piece object is put back, which also undoes a promotion and the moved state. Hash
	// and material were already restored from the undo data.
	placePiece(from,invertedMove,undoData.getMovedPiece());
	if ( undoData.getExtension() == 0) {
		updateAttacks( invertedMove);
	} else {
		// restore the captured piece
		int captureSquareOffset = undoData.getExtension();
		Piece extensionPiece = undoData.getCapturedPiece(); 
		pieces[ captureSquareOffset] = extensionPiece;
		// The captured piece's own square is used, so an en passant victim goes back beside the
		// destination, not onto it.
		squareOccupant[ extensionPiece.getSquare().getIndex()] = captureSquareOffset;
		/*
		 * if the undone move did capture en passant, 
		 * the captured piece is not on the destination square of the move.
		 */
		if ( captureSquareOffset == enPassantPawn
			&& ( from == enPassantLeft || from == enPassantRight)) 
		{
			updateAttacks( invertedMove);
			Move extensionMove = Move.queenMove( invertedMove.getFrom(), extensionPiece.getSquare());
			updateAttacksAfterMove( captureSquareOffset, extensionMove);
		}
		else {
			// A normal capture puts the victim back on the destination. Lines already stopped
			// there, so only the destination sets change owner.
			refreshAttacks( captureSquareOffset, invertedMove.getFrom());
		}
	}
	computeAttacks( from);
	updateAttacksAfterMove(from, invertedMove); 
	/*
	 * restore the en passant captures of the previous position
	 */
	if ( enPassantPawn != 0) {
		Square enPassantPawnSquare = pieces[ enPassantPawn].getSquare();
		Square enPassantSquare = enPassantPawnSquare.getNeighbors()[ pieces[from].getSide().getPawnPushDirection()];
		if ( enPassantLeft != 0) {
			attackDirections[ enPassantLeft][ enPassantPawnSquare.getIndex()] = -1;
			legalMoves[ enPassantLeft].add( enPassantSquare);
		}
		if ( enPassantRight != 0) {
			attackDirections[ enPassantRight][ enPassantPawnSquare.getIndex()] = -1;
			legalMoves[ enPassantRight].add( enPassantSquare);
		}
	}
	// undoing castling also moves the rook back
	if ( pieces[ from] == Piece.pieceByIndex[ Sides.getStartOffset( from)+16]) {
		int fromFile = invertedMove.getFrom().getFile();
		int rook;
		if ( fromFile == 6 || fromFile == 2) {
			// Index 13 is the queen-side rook and 14 the king-side rook, matching the checks in
			// updateCheckState.
			rook = (fromFile == 2) ?
				(Sides.getStartOffset( from) + 13) :
				(Sides.getStartOffset( from) + 14);
			Move rookMove = Move.queenMove( pieces[ rook].getSquare(), Piece.pieceByIndex[ rook].getSquare());
			placePiece( rook, rookMove, Piece.pieceByIndex[ rook]);
			updateAttacks( rookMove);
			computeAttacks( rook);
			updateAttacksAfterMove(rook, rookMove);
		}
	}
	sideToMove = Side.opposite( sideToMove);
	updateCheckState();
	moveNumber--;
	historyLength--;
}

private void movePiece(int from, Move move) {
	Piece piece = pieces[from];
	Square to = move.getTo();
	if ( piece.getType() == PieceType.pawn) {
		if(	to.getRank() == 0 || to.getRank() == 7) {
		// promotion
		pieces[from] = piece.afterMove( move);
		// Material uses endgame values; the pawn's value is swapped for the promoted piece's
		// value.
		sideMaterial[ piece.getSide().ordinal()] += - piece.getType().getEndgameValue() + pieces[from] .getType().getEndgameValue();
		for( Listener listener : listeners){
			listener.onPieceAdded( from, pieces[ from] );
			listener.onPieceRemoved( from, pieces[ from]);
		}
		}
		else {
			pieces[from] = piece.onSquare( to);
		}
	} else {
		pieces[from] = piece.onSquare( to);
	}
	// The hash drops the old piece's term and adds the new one, so a promotion changes the key as
	// well.
	currentHash.turns += -piece.hashCode()+pieces[from].hashCode();
	currentHash.total += -piece.getHash()+pieces[from].getHash();
	squareOccupant[to.getIndex()] = from;
	squareOccupant[ move.getFrom().getIndex()] = 0;
}

/**
 * Hash, material and en passant state are not touched here. undoMove restores them from the
 * SearchNode.
 */
private void placePiece( final int from, Move move,  Piece undonePiece) {
	pieces[from] = undonePiece;
	squareOccupant[move.getTo().getIndex()] = from;
	squareOccupant[move.getFrom().getIndex()] = 0;
}
/*
 * updates the attacks of all pieces on the destination square of the move:
 * lines through that square are cut off, and pawn moves onto it are removed.
 */
private void updateAttacksAfterMove( int piece, Move move) {
	Square to = move.getTo();
	int square = to.getIndex();
	int fromFile = to.getFile();
	int fromRank = to.getRank();
	Piece movingPiece = pieces[piece];
	for ( int pieceIndex=1; pieceIndex<33; pieceIndex++) {
		if ( pieces[pieceIndex].isOnBoard()){
			int direction = attackDirections[ pieceIndex][square];
			if ( direction!=0) {
				if ( movingPiece.getSide() == pieces[pieceIndex].getSide()) {
					legalMoves[ pieceIndex].remove( to);
				} else {
					legalMoves[ pieceIndex].add( to);
				}
				Square unreachedAttackSquare = to;
				if ( direction != -1) { // single steps reach no squares behind
				do {
					if ( (unreachedAttackSquare = unreachedAttackSquare.getNeighbors()[direction]) == null) {
						break;
					}
					attackDirections[ pieceIndex][unreachedAttackSquare.getIndex()] = 0;
				} while ( legalMoves[ pieceIndex].remove( unreachedAttackSquare));
				}
			}
		}
	}
	// Directions 4 and 8 are the vertical ones. A pawn there pushing toward the destination loses
	// that push and, if unmoved, its double push.
	for ( int direction : Board.halfSteps) {
		Square neighborSquare = to.getNeighbors()[direction];
		if ( neighborSquare != null) {
			int neighborOccupant = squareOccupant[ neighborSquare.getIndex()];
			Piece neighborPiece = pieces[ neighborOccupant];
			if (
					neighborPiece.getType() == PieceType.pawn &&
					neighborPiece.getSide().getPawnPushDirection() != direction) // the pawn is blocked by the moved piece
			{
				legalMoves[neighborOccupant].remove( to );
				if ( !neighborPiece.isMoved()) {
					legalMoves[neighborOccupant].remove( Square.at( fromFile, fromRank+pieces[neighborOccupant].getSide().getDirection()));
				}
			}
			/*
			 * a pawn two squares away loses its double push through the occupied square
			 */
			if ( neighborOccupant == 0 && ( fromRank == 3 || fromRank == 4)) { 
				Square neighborNeighborSquare = neighborSquare.getNeighbors()[ direction];
				int neighborNeighborOffset = squareOccupant[ neighborNeighborSquare.getIndex()];
				Piece neighborNeighborPiece = pieces[ neighborNeighborOffset];
				if ( neighborNeighborPiece.getType() == PieceType.pawn) {
					legalMoves[neighborNeighborOffset].remove( to);
				}
				
			}
		}
	}
}
/*
 * after a capture on 'to', the capturing side can no longer move there,
 * while opposing pieces attacking 'to' now can.
 */
private void refreshAttacks( int square, Square to) {
	// pieceIndex plus the offset covers the 16 piece indices of one side.
	int side = Sides.getStartOffset(square);
	for ( int pieceIndex = 1; pieceIndex <= 16; pieceIndex++) {
		if ( pieces[pieceIndex + side].isOnBoard())
			legalMoves[ pieceIndex + side].remove( to);
	}
	int attackingSide = Sides.getEndOffset( square);
	for ( int pieceIndex = 1; pieceIndex <= 16; pieceIndex++) {
		if ( pieces[pieceIndex+attackingSide].isOnBoard()) {
			int aimed = attackDirections[ pieceIndex+attackingSide][ to.getIndex()];
			if ( aimed != 0) legalMoves[pieceIndex+attackingSide].add( to);
		}
	}
}
/*
 * update is the move that was just played;
 * extends the attacks of all pieces through its vacated source square.
 */
private void updateAttacks(Move update) {
	Square updateFrom = update.getFrom();
	int square = updateFrom.getIndex();
	int fromRank = updateFrom.getRank();
	for ( int piece=1; piece<33; piece++) {
		if ( pieces[piece].isOnBoard()){
			int attackDirection = attackDirections[ piece][ square];
					if ( attackDirection != 0) {
						// A pawn attacks a square diagonally but can only move there to capture,
						// so an emptied square stops being its destination.
						if ( pieces[piece].getType() == PieceType.pawn) {
							legalMoves[ piece].remove( updateFrom);
						} else{
							legalMoves[ piece].add( updateFrom);}
						/*
						 * lines along the direction of the move itself are skipped
						 */
						if ( attackDirection != -1 && ( (attackDirection-update.getDirection())%8 != 4 || update.getDirection() == -1)) {
								Square updatedSquare = updateFrom;
								while ( (updatedSquare = updatedSquare.getNeighbors()[attackDirection]) != null) {
									attackDirections[ piece][ updatedSquare.getIndex()] = attackDirection;
									// The last square is attacked if occupied by the opposite side.
									int occupant = squareOccupant[ updatedSquare.getIndex()];
									if ( occupant != 0) {
										if ( pieces[occupant].getSide() != pieces[piece].getSide())
											legalMoves[ piece].add( updatedSquare);
										break;
									}
									legalMoves[ piece].add( updatedSquare);
								}
						}
					}
		}
	}
	/*
	 * pawn pushes onto the vacated square are updated separately.
	 */
	if ( fromRank >= 2) {
		Square revealedBlackPawnAim = updateFrom.getNeighbors()[ Side.white.getPawnPushDirection()];
		int revealedBlackPawnAimOccupant = squareOccupant[ revealedBlackPawnAim.getIndex()];
		if ( pieces[ revealedBlackPawnAimOccupant].getType() == PieceType.pawn &&
			pieces[ revealedBlackPawnAimOccupant].getSide() == Side.black
				) {
			legalMoves[ revealedBlackPawnAimOccupant].add( updateFrom);
			if ( fromRank ==2 ){
				Square pushTargetSquare = updateFrom.getNeighbors()[ Side.black.getPawnPushDirection()];
				if ( squareOccupant[ pushTargetSquare.getIndex()] == 0)
					legalMoves[ revealedBlackPawnAimOccupant].add( pushTargetSquare);
			}
		}
		if ( fromRank == 3) {
			Square doublePushTargetSquare = revealedBlackPawnAim.getNeighbors()[ Side.white.getPawnPushDirection()];
			int occupant3 = squareOccupant[ doublePushTargetSquare.getIndex()];
			int occupant2 = squareOccupant[ revealedBlackPawnAim.getIndex()];
			if ( pieces[occupant3].getType() == PieceType.pawn &&
				pieces[occupant3].getSide() == Side.black && occupant2 == 0	)
				legalMoves[ occupant3].add( updateFrom);
		}
	}
	if ( fromRank <= 5) {
		Square pwa = updateFrom.getNeighbors()[ Side.black.getPawnPushDirection()];
		int occupant = squareOccupant[ pwa.getIndex()];
		if ( pieces[ occupant].getType() == PieceType.pawn &&
			pieces[ occupant].getSide() == Side.white	) {
			legalMoves[ occupant].add( updateFrom);
			if ( fromRank ==5 ){
				Square pushTarget = updateFrom.getNeighbors()[ Side.white.getPawnPushDirection()];
				if ( squareOccupant[ pushTarget.getIndex()] == 0)
					legalMoves[ occupant].add( pushTarget);
			}
		}
		if ( fromRank == 4) {
			Square client3 = pwa.getNeighbors()[ Side.black.getPawnPushDirection()];
			int occupant3 = squareOccupant[ client3.getIndex()];
			int occupant2 = squareOccupant[ pwa.getIndex()];
			if ( pieces[occupant3].getType() == PieceType.pawn &&
				pieces[occupant3].getSide() == Side.white && occupant2 == 0	)
				legalMoves[ occupant3].add( updateFrom );
		}
	}
}
private void removePiece( int from) {
	Piece removedPiece = pieces[from]; 
		for( Listener listener : listeners){
				listener.onTurnStart( from);
		}
	currentHash.turns -= removedPiece.hashCode();
	currentHash.total -= removedPiece.getHash();
	sideMaterial[ removedPiece.getSide().ordinal()] -= removedPiece.getType().getEndgameValue();
	pieces[from] = Piece.EMPTY;
	// after a capture, no earlier position can be repeated
	historyStart = history.size();
}
final void setListeners( Listener[] listeners) {
	this.listeners =  listeners;
	for ( Listener listener : this.listeners) {
		listener.reset();
	}
	// historyLength counts moves since the listeners were set, while history is kept.
	this.historyLength = 0;
}
final int sumSquareScores() {
	int score = 0;
	// Slot 0 is left out of this sum. evaluate returns slot 0 after the listeners have run.
	for ( int i = 1; i < 33; i++) {
		score += squareScores[ i];
	}
	return score;
}
final int evaluate( int historyIndex) {
	for( Listener listener : listeners ) {
			listener.onTurnEnd( historyIndex);
	}


	return squareScores[ 0];
}
final boolean isInsufficientMaterial() {
	return sideMaterial[ 0] <= PieceType.bishop.getMidgameValue() && sideMaterial[ 1] <= PieceType.bishop.getMidgameValue();
}
/**
 * @return true if the current position occurred at least twice before.
 */
final boolean isRepetition() {
	return repeatCount >= 2;
}
@Override
protected final Object clone() {
	return copy();
}
protected final Board copy() {
	Board copy = new Board();
	// The copy gets no listeners and starts with historyLength 0. Its history list shares the
	// SearchNode objects.
	System.arraycopy( pieces, 0, copy.pieces, 0, 33);
	System.arraycopy( squareOccupant, 0, copy.squareOccupant, 0, 64);
	for ( int i = 1; i < 33; i++) {
		copy.legalMoves[ i] = (HashSet) (legalMoves[i].clone());
	}
	for( int i = 0; i < 33; i++) {
		System.arraycopy( attackDirections[ i], 0, copy.attackDirections[ i], 0, 64);
	}
	copy.history.addAll( history);
	copy.sideToMove = sideToMove;
	copy.moveNumber = moveNumber;
	copy.enPassantPawn = enPassantPawn;
	copy.enPassantLeft = enPassantLeft;
	copy.enPassantRight = enPassantRight;
	copy.currentHash.turns = currentHash.turns;
	copy.currentHash.total = currentHash.total;
	copy.adjustedHash.turns = adjustedHash.turns;
	copy.adjustedHash.total = adjustedHash.total;
	copy.repeatCount = repeatCount;
	copy.historyStart = historyStart;
	copy.sideMaterial[ 0] = sideMaterial[ 0];
	copy.sideMaterial[ 1] = sideMaterial[ 1];
	System.arraycopy( squareScores, 0, copy.squareScores, 0, 33);
	copy.inCheck = inCheck;
	copy.doubleCheck = doubleCheck;
	copy.checkingSquare = checkingSquare;
	return copy;
}
/*
 * computes check state of the side to move and its castling destinations.
 */
final void updateCheckState() {
	int sideToMoveOffset = sideToMove.getRowOffset();
	inCheck = false;
	doubleCheck = false;
	// The king sits at index 16 of its side. checkingSquare holds a piece index, and after a
	// second checker it keeps the first one.
	int checkedKingOffset = 16 + sideToMoveOffset;
	Piece king = pieces[checkedKingOffset];
	if ( !king.isOnBoard() ) return;
	Square kingSquare = king.getSquare(); 
	int checkedKingIndex = kingSquare.getIndex();
	int sideNotOnMoveOffset = Side.opposite( sideToMove).getRowOffset();
	for ( int piece = 1; piece <= 16; piece++) {
		int consideredPiece = piece + sideNotOnMoveOffset;
		if ( pieces[ consideredPiece].isOnBoard() && attackDirections[consideredPiece][checkedKingIndex] != 0) {
			if ( inCheck) {
				doubleCheck = true;
			}
			else{
				inCheck = true;
				checkingSquare = consideredPiece;
			}
		}
	}
	// Castling destinations are removed and added again on every call, so they follow the current
	// occupancy and attacks.
	if ( !king.isMoved()) {
		legalMoves[checkedKingOffset].remove( Square.at( 2, sideToMove.getBackRank()));
		legalMoves[checkedKingOffset].remove( Square.at(6, sideToMove.getBackRank()));
		if ( !inCheck) { 
			if ( !pieces[13 + sideToMoveOffset].isMoved()) {
				if ( squareOccupant[ Square.at( 1, sideToMove.getBackRank()).getIndex()] == 0 &&
					squareOccupant[ Square.at(2, sideToMove.getBackRank()).getIndex()] == 0 &&
					squareOccupant[ Square.at(3, sideToMove.getBackRank()).getIndex()] == 0 &&
					!isAttacked( Square.at(3, sideToMove.getBackRank()), Side.opposite( sideToMove)))
				{
					legalMoves[checkedKingOffset].add( Square.at(2, sideToMove.getBackRank()));
				}
			}
			if ( !pieces[14 + sideToMoveOffset].isMoved()) {
				if ( squareOccupant[ Square.at( 5, sideToMove.getBackRank()).getIndex()] == 0 &&
					squareOccupant[ Square.at( 6, sideToMove.getBackRank()).getIndex()] == 0 &&
					!isAttacked( Square.at(5, sideToMove.getBackRank()), Side.opposite( sideToMove)))
				{
					legalMoves[checkedKingOffset].add( Square.at(6, sideToMove.getBackRank()));
				}
			}
		}
	}
}
/*
 * true for captures and for pawn moves that promote or change the file
 */
final boolean isIllegalMove ( Move move) {
	// && binds tighter than ||, so the file and promotion-rank tests apply only when the mover is
	// a pawn.
	if (
		squareOccupant[ move.getTo().getIndex()] == 0 &&
		(
			pieces[ squareOccupant[ move.getFrom().getIndex()]].getType() != PieceType.pawn ||
				move.getTo().getRank() != sideToMove.getPromotionRank() &&
				move.getTo().getFile() == move.getFrom().getFile()
		)
	) return false;
	return true;
}
final boolean isAttacked( Square square, Side attacker) {
	final int offset = attacker.getRowOffset();
	for ( int piece = 1; piece <= 16; piece++) {
		if ( pieces[piece+offset].isOnBoard()) {
			if ( 
				attackDirections[ piece + offset][ square.getIndex()] != 0
			) {
				return true;
			}
		}
	}
	return false;
}
final boolean isInCheck() {
	return inCheck;
}
final boolean isKingSafe() {
	// This is meant to run after makeMove: it tests the king of the side that has just moved.
	Side sideToWalkKing = Side.opposite( sideToMove);
	if ( isAttacked( pieces[16+ sideToWalkKing.getRowOffset()].getSquare(), Side.opposite( sideToWalkKing)) ) {
		return false;
	}
	return true;
}
/*
 * recomputes attackDirections[] and legal destinations of the given piece
 */
final void computeAttacks( int piece) {
	Square square = pieces[piece].getSquare();
	Square[] allSquares = null; // single-step destinations of knight or king
	int[] directionsCount = null; // iterated directions
	Arrays.fill( this.attackDirections[ piece], 0);
	legalMoves[piece].clear();

	switch ( pieces[piece].getType()) {
		case king :
			allSquares = square.getNeighbors();
			break;
		case queen :
			directionsCount = allDirections;
			break;
		case rook :
			directionsCount = evenDirections;
			break;
		case bishop :
			directionsCount = oddDirections;
			break;
		case knight :
			allSquares = square.getKnightMoves();
			break;
		case pawn :
			for ( int rawDirection : pieces[piece].getSide().getPawnCaptureDirections()) {
				Square dir = square.getNeighbors()[rawDirection];
				if ( dir != null) {
					int capturedOffset = squareOccupant[ dir.getIndex()];
					if (
						capturedOffset != 0 && pieces[capturedOffset].getSide() != pieces[piece].getSide()
					) {
						legalMoves[ piece].add( dir);
					}
					attackDirections[ piece][ dir.getIndex()] = -1;
				}
			}
			/*
			 * push targets are destinations, but not attacked squares.
			 */
			Square pushTarget = square.getNeighbors()[pieces[piece].getSide().getPawnPushDirection()];
			// The push target is not null-checked. A pawn never stands on the last rank, because
			// movePiece promotes it there.
			if ( squareOccupant[ pushTarget.getIndex()] == 0 ) {
				legalMoves[ piece].add( pushTarget);
				if ( !pieces[piece].isMoved() &&
						squareOccupant[ pushTarget.getNeighbors()[pieces[piece].getSide().getPawnPushDirection()].getIndex()] == 0 )
				{
					legalMoves[ piece].add( pushTarget.getNeighbors()[pieces[piece].getSide().getPawnPushDirection()]);
				}
			}
		break;
		default : break;
	}
	if ( directionsCount != null) {
		for ( int direction : directionsCount) {
			Square dir = square;
			while ( (dir=dir.getNeighbors()[direction]) != null) {
				// The first blocked square is marked as attacked even when an own piece stands on
				// it. A defended piece therefore counts as attacked.
				attackDirections[ piece][ dir.getIndex()] = direction;
				int occupant = squareOccupant[ dir.getIndex()];
				if ( occupant == 0) {
					legalMoves[ piece].add( dir);
				} else {
					if ( pieces[occupant].getSide() != pieces[piece].getSide())
						legalMoves[ piece].add( dir);
					break;
				}
			}
		}
	}
	else if ( allSquares != null) {
		for ( int i = 1; i <= 8; i++) {
			Square attacked = allSquares[i];
			if ( attacked != null) {
				attackDirections[ piece][ attacked.getIndex()] = -1;
				int occupant = squareOccupant[ attacked.getIndex()];
				if ( occupant != 0) {
					if ( pieces[occupant].getSide() != pieces[piece].getSide())
						legalMoves[ piece].add( attacked);
				}
				else
					legalMoves[ piece].add( attacked);
			}
		}
	}
}
}
