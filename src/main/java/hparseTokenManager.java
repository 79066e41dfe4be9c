/** Static token manager for the hparse grammar: keyword DFAs plus an NFA for identifiers and numbers. */
public class hparseTokenManager implements hparseConstants
{
  public static java.io.PrintStream debugStream = System.out;
  public static void setDebugStream(java.io.PrintStream ds) { debugStream = ds; }
/**
 * Called when the literal DFA can go no further. pos is the index of the last character that still
 * matched a literal. active0 and active1 hold one bit per kind: bit k of active0 is kind k, and
 * bit k of active1 is kind 64 + k. It returns the NFA state to resume from, or -1 when there is
 * none, and may record kind 74 as the fallback match for the characters read so far.
 */
private static final int jjStopStringLiteralDfa_0(int pos, long active0, long active1)
{
   switch (pos)
   {
      case 0:
         // Example: after a lone 'p', with "process" (kind 59) still live, the scan resumes in NFA
         // state 13. Besides the kind 74 paths, that state can go on to accept kind 58 on "par"
         // through state 12.
         if ((active0 & 0x800000000000000L) != 0L)
         {
            jjmatchedKind = 74;
            return 13;
         }
         if ((active0 & 0x80000000000000L) != 0L)
         {
            jjmatchedKind = 74;
            return 25;
         }
         // The literals starting with 'e' resume in state 4, the head of the NFA chain 4, 3, 2, 1,
         // 0 that spells "endmsc" for kind 35, whose entry in jjstrLiteralImages is null.
         if ((active0 & 0x3f780000000L) != 0L)
         {
            jjmatchedKind = 74;
            return 4;
         }
         // Any other literal live after one character resumes in state 35, whose transitions lead
         // only to kind 74.
         if ((active0 & 0xf07ffc007ffe0000L) != 0L || (active1 & 0x3ffL) != 0L)
         {
            jjmatchedKind = 74;
            return 35;
         }
         return -1;
      case 1:
         // The "en" literals (kinds 32 to 34 and 36 to 38) resume in state 3, which keeps the
         // "endmsc" chain for kind 35 going from its second link.
         if ((active0 & 0x7700000000L) != 0L)
         {
            // A kind already stored for this same position is kept, such as one recorded when a
            // complete literal ended here. Kind 74 is filled in only when nothing was recorded at
            // index 1.
            if (jjmatchedPos != 1)
            {
               jjmatchedKind = 74;
               jjmatchedPos = 1;
            }
            return 3;
         }
         // These live sets resume without touching the recorded match. Example: after "in"
         // followed by a character no longer literal accepts, bits 46 to 49 are still live. The
         // scan lands here and kind 45, recorded earlier at index 1, stands.
         if ((active0 & 0x3e00001100000L) != 0L || (active1 & 0x100L) != 0L)
            return 35;
         if ((active0 & 0xf8fc1f80feee0000L) != 0L || (active1 & 0x2ffL) != 0L)
         {
            if (jjmatchedPos != 1)
            {
               jjmatchedKind = 74;
               jjmatchedPos = 1;
            }
            return 35;
         }
         return -1;
      case 2:
         if ((active0 & 0x3700000000L) != 0L)
            return 2;
         if ((active0 & 0xf040c0000c0000L) != 0L || (active1 & 0x203L) != 0L)
            return 35;
         if ((active0 & 0xf80f9f00fee20000L) != 0L || (active1 & 0xfcL) != 0L)
         {
            if (jjmatchedPos != 2)
            {
               jjmatchedKind = 74;
               jjmatchedPos = 2;
            }
            return 35;
         }
         return -1;
      case 3:
         // After "endm", with "endmscdocument" live, state 1 resumes the chain and still needs
         // "sc" to reach kind 35.
         if ((active0 & 0x1000000000L) != 0L)
         {
            if (jjmatchedPos != 3)
            {
               jjmatchedKind = 74;
               jjmatchedPos = 3;
            }
            return 1;
         }
         if ((active0 & 0xf190000000000L) != 0L || (active1 & 0x48L) != 0L)
            return 35;
         if ((active0 & 0xf8208626fee20000L) != 0L || (active1 & 0xb4L) != 0L)
         {
            if (jjmatchedPos != 3)
            {
               jjmatchedKind = 74;
               jjmatchedPos = 3;
            }
            return 35;
         }
         return -1;
      case 4:
         if ((active0 & 0x4000040080c00000L) != 0L || (active1 & 0x10L) != 0L)
            return 35;
         if ((active0 & 0xb82282267e220000L) != 0L || (active1 & 0xa4L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 4;
            return 35;
         }
         // After "endms", state 0 needs only 'c' to accept kind 35.
         if ((active0 & 0x1000000000L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 4;
            return 0;
         }
         return -1;
      case 5:
         if ((active0 & 0x1000000000L) != 0L)
         {
            // After "endmsc", with "endmscdocument" (kind 36) still live, kind 35 rather than 74
            // is recorded at index 5. A stop here therefore yields kind 35.
            jjmatchedKind = 35;
            jjmatchedPos = 5;
            return 35;
         }
         if ((active0 & 0xb82202265e000000L) != 0L || (active1 & 0x80L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 5;
            return 35;
         }
         if ((active0 & 0x800020220000L) != 0L || (active1 & 0x24L) != 0L)
            return 35;
         return -1;
      case 6:
         if ((active0 & 0xa800002012000000L) != 0L || (active1 & 0x80L) != 0L)
            return 35;
         if ((active0 & 0x102202164c000000L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 6;
            return 35;
         }
         return -1;
      case 7:
         if ((active0 & 0x2020000000000L) != 0L)
            return 35;
         if ((active0 & 0x102000164c000000L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 7;
            return 35;
         }
         return -1;
      case 8:
         if ((active0 & 0x1000000008000000L) != 0L)
            return 35;
         if ((active0 & 0x20001644000000L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 8;
            return 35;
         }
         return -1;
      case 9:
         if ((active0 & 0x44000000L) != 0L)
            return 35;
         if ((active0 & 0x20001600000000L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 9;
            return 35;
         }
         return -1;
      case 10:
         if ((active0 & 0x20000400000000L) != 0L)
            return 35;
         if ((active0 & 0x1200000000L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 10;
            return 35;
         }
         return -1;
      case 11:
         if ((active0 & 0x1200000000L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 11;
            return 35;
         }
         return -1;
      case 12:
         if ((active0 & 0x1000000000L) != 0L)
         {
            jjmatchedKind = 74;
            jjmatchedPos = 12;
            return 35;
         }
         if ((active0 & 0x200000000L) != 0L)
            return 35;
         return -1;
      // No caller passes a position above 12, since the deepest DFA step,
      // jjMoveStringLiteralDfa13_0, falls back at 12.
      default :
         return -1;
   }
}
/**
 * Turns the live-literal set at pos into an NFA start state and runs the NFA from pos + 1. curChar
 * already holds the character that broke the literal match. A -1 state makes the NFA end after one
 * step, so whatever match was recorded stands.
 */
private static final int jjStartNfa_0(int pos, long active0, long active1)
{
   return jjMoveNfa_0(jjStopStringLiteralDfa_0(pos, active0, active1), pos + 1);
}
/**
 * Records a literal that no longer literal can extend, then returns the count of characters
 * consumed without reading any more input.
 */
private static final int jjStopAtPos(int pos, int kind)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   return pos + 1;
}
/**
 * Records a finished literal ending at pos, then reads one more character and lets the NFA
 * continue from state. A longer NFA match found there, which from state 35 is kind 74, replaces
 * the literal; otherwise the literal stays. At end of input the literal stands and pos + 1 is
 * returned.
 */
private static final int jjStartNfaWithStates_0(int pos, int kind, int state)
{
   jjmatchedKind = kind;
   jjmatchedPos = pos;
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) { return pos + 1; }
   return jjMoveNfa_0(state, pos + 1);
}
/**
 * First DFA step, run on the token's first character, which is already in curChar.
 * Single-character tokens return at once. A character that begins literals passes the bit set of
 * those literals to the next step. Any other character starts the NFA at state 5 with nothing
 * consumed yet.
 */
private static final int jjMoveStringLiteralDfa0_0()
{
   switch(curChar)
   {
      case 40:
         return jjStopAtPos(0, 11);
      case 41:
         return jjStopAtPos(0, 12);
      case 42:
         return jjMoveStringLiteralDfa1_0(0x400L, 0x0L);
      case 44:
         return jjStopAtPos(0, 16);
      case 47:
         return jjMoveStringLiteralDfa1_0(0x200L, 0x0L);
      case 58:
         return jjStopAtPos(0, 15);
      case 59:
         return jjStopAtPos(0, 6);
      // '<' is a token on its own (kind 13), so it is recorded before the next character is read.
      // Only a second '<' upgrades it to kind 7 at index 1.
      case 60:
         jjmatchedKind = 13;
         return jjMoveStringLiteralDfa1_0(0x80L, 0x0L);
      case 62:
         jjmatchedKind = 14;
         return jjMoveStringLiteralDfa1_0(0x100L, 0x0L);
      // Example: 'a' passes bits 17 to 20, which are "action", "all", "alt" and "as" in
      // jjstrLiteralImages.
      case 97:
         return jjMoveStringLiteralDfa1_0(0x1e0000L, 0x0L);
      case 98:
         return jjMoveStringLiteralDfa1_0(0x1e00000L, 0x0L);
      case 99:
         return jjMoveStringLiteralDfa1_0(0x3e000000L, 0x0L);
      case 100:
         return jjMoveStringLiteralDfa1_0(0x40000000L, 0x0L);
      case 101:
         return jjMoveStringLiteralDfa1_0(0x3f780000000L, 0x0L);
      case 102:
         return jjMoveStringLiteralDfa1_0(0xc0000000000L, 0x0L);
      case 103:
         return jjMoveStringLiteralDfa1_0(0x100000000000L, 0x0L);
      case 105:
         return jjMoveStringLiteralDfa1_0(0x3e00000000000L, 0x0L);
      case 108:
         return jjMoveStringLiteralDfa1_0(0xc000000000000L, 0x0L);
      case 109:
         return jjMoveStringLiteralDfa1_0(0x70000000000000L, 0x0L);
      case 111:
         return jjMoveStringLiteralDfa1_0(0x80000000000000L, 0x0L);
      case 112:
         return jjMoveStringLiteralDfa1_0(0x800000000000000L, 0x0L);
      case 114:
         return jjMoveStringLiteralDfa1_0(0x7000000000000000L, 0x0L);
      // 's' begins literals in both words: bit 63 of active0 ("service") and bits 0 to 5 of
      // active1, which are kinds 64 to 69.
      case 115:
         return jjMoveStringLiteralDfa1_0(0x8000000000000000L, 0x3fL);
      case 116:
         return jjMoveStringLiteralDfa1_0(0x0L, 0x1c0L);
      case 118:
         return jjMoveStringLiteralDfa1_0(0x0L, 0x200L);
      // Every character without a case here, every upper-case letter among them, starts the NFA in
      // state 5.
      default :
         return jjMoveNfa_0(5, 0);
   }
}
/**
 * Second DFA step. It reads the next character and narrows the live sets to the literals
 * continuing with it. Two-character literals finish here, either outright through jjStopAtPos or
 * with NFA look-ahead through jjStartNfaWithStates_0.
 */
private static final int jjMoveStringLiteralDfa1_0(long active0, long active1)
{
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      // At end of input only the fallback recording matters, so the returned state is ignored and
      // 1, the count consumed, is returned.
      jjStopStringLiteralDfa_0(0, active0, active1);
      return 1;
   }
   switch(curChar)
   {
      case 42:
         if ((active0 & 0x200L) != 0L)
            return jjStopAtPos(1, 9);
         break;
      case 47:
         if ((active0 & 0x400L) != 0L)
            return jjStopAtPos(1, 10);
         break;
      case 60:
         if ((active0 & 0x80L) != 0L)
            return jjStopAtPos(1, 7);
         break;
      case 62:
         if ((active0 & 0x100L) != 0L)
            return jjStopAtPos(1, 8);
         break;
      case 97:
         return jjMoveStringLiteralDfa2_0(active0, 0x100000000000L, active1, 0L);
      case 99:
         return jjMoveStringLiteralDfa2_0(active0, 0x20000L, active1, 0L);
      case 101:
         return jjMoveStringLiteralDfa2_0(active0, 0xf000000040600000L, active1, 0x43L);
      case 104:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 0x4L);
      case 105:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 0x280L);
      case 108:
         return jjMoveStringLiteralDfa2_0(active0, 0x8c0000L, active1, 0L);
      case 109:
         return jjMoveStringLiteralDfa2_0(active0, 0x80000000L, active1, 0L);
      case 110:
         // 'n' completes "in" (kind 45), but "inf", "inline", "inst" and "instance" may still
         // follow. The match is therefore recorded without stopping, and the DFA carries on.
         if ((active0 & 0x200000000000L) != 0L)
         {
            jjmatchedKind = 45;
            jjmatchedPos = 1;
         }
         return jjMoveStringLiteralDfa2_0(active0, 0x3c07700000000L, active1, 0L);
      case 111:
         // 't' followed by 'o' completes "to" (kind 72). The NFA from state 35 then lets a longer
         // run replace it with kind 74.
         if ((active1 & 0x100L) != 0L)
            return jjStartNfaWithStates_0(1, 72, 35);
         return jjMoveStringLiteralDfa2_0(active0, 0xc04001e000000L, active1, 0L);
      case 112:
         return jjMoveStringLiteralDfa2_0(active0, 0x80000000000000L, active1, 0L);
      case 114:
         return jjMoveStringLiteralDfa2_0(active0, 0x800080020000000L, active1, 0L);
      case 115:
         // "as" is complete here. Further characters can only turn it into a longer kind 74 match
         // through state 35.
         if ((active0 & 0x100000L) != 0L)
            return jjStartNfaWithStates_0(1, 20, 35);
         return jjMoveStringLiteralDfa2_0(active0, 0x70000000000000L, active1, 0L);
      case 116:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 0x8L);
      case 117:
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 0x10L);
      case 120:
         return jjMoveStringLiteralDfa2_0(active0, 0x38000000000L, active1, 0L);
      case 121:
         if ((active0 & 0x1000000L) != 0L)
            return jjStartNfaWithStates_0(1, 24, 35);
         return jjMoveStringLiteralDfa2_0(active0, 0L, active1, 0x20L);
      default :
         break;
   }
   // A character that no live literal continues with hands over to the NFA as if the literal scan
   // had stopped after the first character.
   return jjStartNfa_0(0, active0, active1);
}
/**
 * Steps 2 to 13 share one shape. old0 and old1 are the literals live before this character, and
 * active0 and active1 are the literals whose character at this index is the one just read. Their
 * intersection is what survives.
 */
private static final int jjMoveStringLiteralDfa2_0(long old0, long active0, long old1, long active1)
{
   // An empty intersection means the character only continues literals that were no longer live.
   // Example: for "cl", the 'c' literals (bits 25 to 29) and the set passed for 'l' share no bit.
   // The scan resumes in the NFA from index 0 using the 'c' set.
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(0, old0, old1);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      // End of input after two characters records the fallback for the prefix ending at index 1
      // and reports 2 characters consumed.
      jjStopStringLiteralDfa_0(1, active0, active1);
      return 2;
   }
   switch(curChar)
   {
      case 97:
         if ((active1 & 0x200L) != 0L)
            return jjStartNfaWithStates_0(2, 73, 35);
         return jjMoveStringLiteralDfa3_0(active0, 0x0L, active1, 0x4L);
      case 98:
         return jjMoveStringLiteralDfa3_0(active0, 0x0L, active1, 0x10L);
      // 'c' finishes "exc" outright, since no longer literal here begins with it. "msc" (kind 52)
      // is only recorded, because "mscdocument" (kind 53) may still follow.
      case 99:
         if ((active0 & 0x8000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 39, 35);
         else if ((active0 & 0x10000000000000L) != 0L)
         {
            jjmatchedKind = 52;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 0x20000040000000L, active1, 0L);
      case 100:
         // 'd' completes "end" (kind 32) while "endconcurrent", "endinstance", "endmscdocument"
         // and "endexpr" remain live, so the match is recorded and the scan goes on.
         if ((active0 & 0x100000000L) != 0L)
         {
            jjmatchedKind = 32;
            jjmatchedPos = 2;
         }
         return jjMoveStringLiteralDfa3_0(active0, 0x3600000000L, active1, 0L);
      case 101:
         return jjMoveStringLiteralDfa3_0(active0, 0x20000000L, active1, 0L);
      case 102:
         if ((active0 & 0x400000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 46, 35);
         return jjMoveStringLiteralDfa3_0(active0, 0x1000000000200000L, active1, 0L);
      case 103:
         if ((active0 & 0x40000000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 54, 35);
         return jjMoveStringLiteralDfa3_0(active0, 0x400000L, active1, 0L);
      case 108:
         if ((active0 & 0x40000L) != 0L)
            return jjStartNfaWithStates_0(2, 18, 35);
         return jjMoveStringLiteralDfa3_0(active0, 0x2000800000000000L, active1, 0L);
      case 109:
         return jjMoveStringLiteralDfa3_0(active0, 0x2000000L, active1, 0x80L);
      case 110:
         return jjMoveStringLiteralDfa3_0(active0, 0x1c000000L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa3_0(active0, 0x804080000800000L, active1, 0x8L);
      case 112:
         return jjMoveStringLiteralDfa3_0(active0, 0x10080000000L, active1, 0L);
      case 113:
         if ((active1 & 0x1L) != 0L)
            return jjStartNfaWithStates_0(2, 64, 35);
         break;
      case 114:
         return jjMoveStringLiteralDfa3_0(active0, 0x8000000000000000L, active1, 0L);
      case 115:
         return jjMoveStringLiteralDfa3_0(active0, 0x400b000000000000L, active1, 0x20L);
      case 116:
         if ((active0 & 0x80000L) != 0L)
            return jjStartNfaWithStates_0(2, 19, 35);
         else if ((active0 & 0x80000000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 55, 35);
         else if ((active1 & 0x2L) != 0L)
            return jjStartNfaWithStates_0(2, 65, 35);
         return jjMoveStringLiteralDfa3_0(active0, 0x120000020000L, active1, 0L);
      case 117:
         return jjMoveStringLiteralDfa3_0(active0, 0x40000000000L, active1, 0L);
      case 118:
         if ((active0 & 0x4000000000L) != 0L)
            return jjStartNfaWithStates_0(2, 38, 35);
         break;
      case 120:
         return jjMoveStringLiteralDfa3_0(active0, 0L, active1, 0x40L);
      default :
         break;
   }
   // No live literal continues with this character, so the NFA resumes from the set live after
   // index 1.
   return jjStartNfa_0(1, active0, active1);
}
/**
 * Fourth DFA step, the same pattern one index further on. Any fallback from here is computed for
 * index 2.
 */
private static final int jjMoveStringLiteralDfa3_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(1, old0, old1);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(2, active0, active1);
      return 3;
   }
   switch(curChar)
   {
      case 97:
         return jjMoveStringLiteralDfa4_0(active0, 0x2000000020000000L, active1, 0L);
      case 99:
         return jjMoveStringLiteralDfa4_0(active0, 0x800000204800000L, active1, 0L);
      case 100:
         return jjMoveStringLiteralDfa4_0(active0, 0x20000008000000L, active1, 0L);
      case 101:
         if ((active0 & 0x100000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 44, 35);
         return jjMoveStringLiteralDfa4_0(active0, 0x5000022000000000L, active1, 0x80L);
      case 105:
         return jjMoveStringLiteralDfa4_0(active0, 0x800400420000L, active1, 0L);
      case 109:
         if ((active0 & 0x80000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 43, 35);
         return jjMoveStringLiteralDfa4_0(active0, 0x1002000000L, active1, 0L);
      case 110:
         return jjMoveStringLiteralDfa4_0(active0, 0x40010000000L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa4_0(active0, 0x40200000L, active1, 0L);
      case 112:
         if ((active0 & 0x4000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 50, 35);
         else if ((active1 & 0x8L) != 0L)
            return jjStartNfaWithStates_0(3, 67, 35);
         break;
      case 114:
         if ((active0 & 0x10000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 40, 35);
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 0x4L);
      case 115:
         return jjMoveStringLiteralDfa4_0(active0, 0L, active1, 0x10L);
      // After "inst", kind 48 is recorded and the scan continues toward "instance". "lost" (kind
      // 51) and "text" (kind 70) end here outright.
      case 116:
         if ((active0 & 0x1000000000000L) != 0L)
         {
            jjmatchedKind = 48;
            jjmatchedPos = 3;
         }
         else if ((active0 & 0x8000000000000L) != 0L)
            return jjStartNfaWithStates_0(3, 51, 35);
         else if ((active1 & 0x40L) != 0L)
            return jjStartNfaWithStates_0(3, 70, 35);
         return jjMoveStringLiteralDfa4_0(active0, 0x2000080000000L, active1, 0x20L);
      case 118:
         return jjMoveStringLiteralDfa4_0(active0, 0x8000000000000000L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(2, active0, active1);
}
/**
 * Fifth DFA step; longer literals such as "instance", "condition" and "reference" pass through it.
 */
private static final int jjMoveStringLiteralDfa4_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(2, old0, old1);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(3, active0, active1);
      return 4;
   }
   switch(curChar)
   {
      case 97:
         return jjMoveStringLiteralDfa5_0(active0, 0x2000000000000L, active1, 0L);
      case 100:
         if ((active0 & 0x40000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 42, 35);
         break;
      case 101:
         return jjMoveStringLiteralDfa5_0(active0, 0x800000012000000L, active1, 0x24L);
      case 105:
         return jjMoveStringLiteralDfa5_0(active0, 0x8000000008000000L, active1, 0L);
      case 107:
         if ((active0 & 0x800000L) != 0L)
            return jjStartNfaWithStates_0(4, 23, 35);
         break;
      case 109:
         return jjMoveStringLiteralDfa5_0(active0, 0x40000000L, active1, 0L);
      case 110:
         if ((active0 & 0x400000L) != 0L)
            return jjStartNfaWithStates_0(4, 22, 35);
         return jjMoveStringLiteralDfa5_0(active0, 0x800400000000L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa5_0(active0, 0x20000200020000L, active1, 0x80L);
      case 114:
         return jjMoveStringLiteralDfa5_0(active0, 0x1000020000200000L, active1, 0L);
      case 115:
         return jjMoveStringLiteralDfa5_0(active0, 0x1000000000L, active1, 0L);
      case 116:
         if ((active0 & 0x4000000000000000L) != 0L)
            return jjStartNfaWithStates_0(4, 62, 35);
         else if ((active1 & 0x10L) != 0L)
            return jjStartNfaWithStates_0(4, 68, 35);
         return jjMoveStringLiteralDfa5_0(active0, 0x2000000020000000L, active1, 0L);
      case 117:
         return jjMoveStringLiteralDfa5_0(active0, 0x4000000L, active1, 0L);
      case 120:
         return jjMoveStringLiteralDfa5_0(active0, 0x2000000000L, active1, 0L);
      case 121:
         if ((active0 & 0x80000000L) != 0L)
            return jjStartNfaWithStates_0(4, 31, 35);
         break;
      default :
         break;
   }
   return jjStartNfa_0(3, active0, active1);
}
/**
 * Sixth DFA step. "action", "before", "create", "inline" and "shared" finish here.
 */
private static final int jjMoveStringLiteralDfa5_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(3, old0, old1);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(4, active0, active1);
      return 5;
   }
   switch(curChar)
   {
      case 99:
         return jjMoveStringLiteralDfa6_0(active0, 0x8020001010000000L, active1, 0L);
      case 100:
         if ((active1 & 0x4L) != 0L)
            return jjStartNfaWithStates_0(5, 66, 35);
         break;
      case 101:
         if ((active0 & 0x200000L) != 0L)
            return jjStartNfaWithStates_0(5, 21, 35);
         else if ((active0 & 0x20000000L) != 0L)
            return jjStartNfaWithStates_0(5, 29, 35);
         else if ((active0 & 0x800000000000L) != 0L)
            return jjStartNfaWithStates_0(5, 47, 35);
         return jjMoveStringLiteralDfa6_0(active0, 0x3000000000000000L, active1, 0L);
      case 109:
         if ((active1 & 0x20L) != 0L)
            return jjStartNfaWithStates_0(5, 69, 35);
         break;
      case 110:
         if ((active0 & 0x20000L) != 0L)
            return jjStartNfaWithStates_0(5, 17, 35);
         return jjMoveStringLiteralDfa6_0(active0, 0x2020202000000L, active1, 0L);
      case 112:
         return jjMoveStringLiteralDfa6_0(active0, 0x2040000000L, active1, 0L);
      case 114:
         return jjMoveStringLiteralDfa6_0(active0, 0x4000000L, active1, 0L);
      case 115:
         return jjMoveStringLiteralDfa6_0(active0, 0x800000400000000L, active1, 0L);
      case 116:
         return jjMoveStringLiteralDfa6_0(active0, 0x8000000L, active1, 0L);
      case 117:
         return jjMoveStringLiteralDfa6_0(active0, 0L, active1, 0x80L);
      default :
         break;
   }
   return jjStartNfa_0(4, active0, active1);
}
/**
 * Seventh DFA step. It finishes "comment", "connect", "timeout" and others of seven characters.
 */
private static final int jjMoveStringLiteralDfa6_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(4, old0, old1);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(5, active0, active1);
      return 6;
   }
   switch(curChar)
   {
      case 97:
         return jjMoveStringLiteralDfa7_0(active0, 0x20000000000L, active1, 0L);
      case 99:
         return jjMoveStringLiteralDfa7_0(active0, 0x2000200000000L, active1, 0L);
      case 100:
         if ((active0 & 0x2000000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 61, 35);
         return jjMoveStringLiteralDfa7_0(active0, 0x1000000000L, active1, 0L);
      case 101:
         if ((active0 & 0x8000000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 63, 35);
         break;
      case 105:
         return jjMoveStringLiteralDfa7_0(active0, 0x8000000L, active1, 0L);
      case 110:
         return jjMoveStringLiteralDfa7_0(active0, 0x1000000000000000L, active1, 0L);
      case 111:
         return jjMoveStringLiteralDfa7_0(active0, 0x40000000L, active1, 0L);
      case 114:
         if ((active0 & 0x2000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 37, 35);
         return jjMoveStringLiteralDfa7_0(active0, 0x4000000L, active1, 0L);
      case 115:
         if ((active0 & 0x800000000000000L) != 0L)
            return jjStartNfaWithStates_0(6, 59, 35);
         break;
      case 116:
         if ((active0 & 0x2000000L) != 0L)
            return jjStartNfaWithStates_0(6, 25, 35);
         else if ((active0 & 0x10000000L) != 0L)
            return jjStartNfaWithStates_0(6, 28, 35);
         else if ((active1 & 0x80L) != 0L)
            return jjStartNfaWithStates_0(6, 71, 35);
         return jjMoveStringLiteralDfa7_0(active0, 0x400000000L, active1, 0L);
      case 117:
         return jjMoveStringLiteralDfa7_0(active0, 0x20000000000000L, active1, 0L);
      default :
         break;
   }
   return jjStartNfa_0(5, active0, active1);
}
/**
 * Every call from the seventh step passes 0 as the new active1 set. Only kinds below 64 survive
 * from here on, so the high word is dropped.
 */
private static final int jjMoveStringLiteralDfa7_0(long old0, long active0, long old1, long active1)
{
   if (((active0 &= old0) | (active1 &= old1)) == 0L)
      return jjStartNfa_0(5, old0, old1);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(6, active0, 0L);
      return 7;
   }
   switch(curChar)
   {
      case 97:
         return jjMoveStringLiteralDfa8_0(active0, 0x400000000L);
      case 99:
         return jjMoveStringLiteralDfa8_0(active0, 0x1000000000000000L);
      case 101:
         if ((active0 & 0x2000000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 49, 35);
         return jjMoveStringLiteralDfa8_0(active0, 0x4000000L);
      case 108:
         if ((active0 & 0x20000000000L) != 0L)
            return jjStartNfaWithStates_0(7, 41, 35);
         break;
      case 109:
         return jjMoveStringLiteralDfa8_0(active0, 0x20000000000000L);
      case 111:
         return jjMoveStringLiteralDfa8_0(active0, 0x1008000000L);
      case 115:
         return jjMoveStringLiteralDfa8_0(active0, 0x40000000L);
      case 117:
         return jjMoveStringLiteralDfa8_0(active0, 0x200000000L);
      default :
         break;
   }
   return jjStartNfa_0(6, active0, 0L);
}
/**
 * From here on a single bit word is enough, because every remaining candidate is a kind below 64.
 */
private static final int jjMoveStringLiteralDfa8_0(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return jjStartNfa_0(6, old0, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(7, active0, 0L);
      return 8;
   }
   switch(curChar)
   {
      case 99:
         return jjMoveStringLiteralDfa9_0(active0, 0x1000000000L);
      case 101:
         if ((active0 & 0x1000000000000000L) != 0L)
            return jjStartNfaWithStates_0(8, 60, 35);
         return jjMoveStringLiteralDfa9_0(active0, 0x20000040000000L);
      case 110:
         if ((active0 & 0x8000000L) != 0L)
            return jjStartNfaWithStates_0(8, 27, 35);
         return jjMoveStringLiteralDfa9_0(active0, 0x404000000L);
      case 114:
         return jjMoveStringLiteralDfa9_0(active0, 0x200000000L);
      default :
         break;
   }
   return jjStartNfa_0(7, active0, 0L);
}
private static final int jjMoveStringLiteralDfa9_0(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return jjStartNfa_0(7, old0, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(8, active0, 0L);
      return 9;
   }
   switch(curChar)
   {
      case 99:
         return jjMoveStringLiteralDfa10_0(active0, 0x400000000L);
      case 100:
         if ((active0 & 0x40000000L) != 0L)
            return jjStartNfaWithStates_0(9, 30, 35);
         break;
      case 110:
         return jjMoveStringLiteralDfa10_0(active0, 0x20000000000000L);
      case 114:
         return jjMoveStringLiteralDfa10_0(active0, 0x200000000L);
      case 116:
         if ((active0 & 0x4000000L) != 0L)
            return jjStartNfaWithStates_0(9, 26, 35);
         break;
      case 117:
         return jjMoveStringLiteralDfa10_0(active0, 0x1000000000L);
      default :
         break;
   }
   return jjStartNfa_0(8, active0, 0L);
}
private static final int jjMoveStringLiteralDfa10_0(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return jjStartNfa_0(8, old0, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(9, active0, 0L);
      return 10;
   }
   switch(curChar)
   {
      case 101:
         if ((active0 & 0x400000000L) != 0L)
            return jjStartNfaWithStates_0(10, 34, 35);
         return jjMoveStringLiteralDfa11_0(active0, 0x200000000L);
      case 109:
         return jjMoveStringLiteralDfa11_0(active0, 0x1000000000L);
      case 116:
         if ((active0 & 0x20000000000000L) != 0L)
            return jjStartNfaWithStates_0(10, 53, 35);
         break;
      default :
         break;
   }
   return jjStartNfa_0(9, active0, 0L);
}
private static final int jjMoveStringLiteralDfa11_0(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return jjStartNfa_0(9, old0, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(10, active0, 0L);
      return 11;
   }
   switch(curChar)
   {
      case 101:
         return jjMoveStringLiteralDfa12_0(active0, 0x1000000000L);
      case 110:
         return jjMoveStringLiteralDfa12_0(active0, 0x200000000L);
      default :
         break;
   }
   return jjStartNfa_0(10, active0, 0L);
}
private static final int jjMoveStringLiteralDfa12_0(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return jjStartNfa_0(10, old0, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(11, active0, 0L);
      return 12;
   }
   switch(curChar)
   {
      case 110:
         return jjMoveStringLiteralDfa13_0(active0, 0x1000000000L);
      case 116:
         if ((active0 & 0x200000000L) != 0L)
            return jjStartNfaWithStates_0(12, 33, 35);
         break;
      default :
         break;
   }
   return jjStartNfa_0(11, active0, 0L);
}
/**
 * Last DFA step. It is reached only by "endmscdocument" (kind 36), at 14 characters the longest
 * literal.
 */
private static final int jjMoveStringLiteralDfa13_0(long old0, long active0)
{
   if (((active0 &= old0)) == 0L)
      return jjStartNfa_0(11, old0, 0L);
   try { curChar = input_stream.readChar(); }
   catch(java.io.IOException e) {
      jjStopStringLiteralDfa_0(12, active0, 0L);
      return 13;
   }
   switch(curChar)
   {
      case 116:
         if ((active0 & 0x1000000000L) != 0L)
            return jjStartNfaWithStates_0(13, 36, 35);
         break;
      default :
         break;
   }
   return jjStartNfa_0(12, active0, 0L);
}
/**
 * Adds a state to the next list at most once per round. jjrounds stamps each state with the round
 * it was last added in, so no membership array has to be cleared between characters.
 */
private static final void jjCheckNAdd(int state)
{
   if (jjrounds[state] != jjround)
   {
      jjstateSet[jjnewStateCnt++] = state;
      jjrounds[state] = jjround;
   }
}
/**
 * Appends jjnextStates[start] through jjnextStates[end] inclusive, with no duplicate check. The
 * do-while always adds at least one entry.
 */
private static final void jjAddStates(int start, int end)
{
   do {
      jjstateSet[jjnewStateCnt++] = jjnextStates[start];
   } while (start++ != end);
}
/**
 * Queues both states, each through the once-per-round check.
 */
private static final void jjCheckNAddTwoStates(int state1, int state2)
{
   jjCheckNAdd(state1);
   jjCheckNAdd(state2);
}
/**
 * Like jjAddStates, but each entry goes through the once-per-round check.
 */
private static final void jjCheckNAddStates(int start, int end)
{
   do {
      jjCheckNAdd(jjnextStates[start]);
   } while (start++ != end);
}
/**
 * Queues the two jjnextStates entries at start and start + 1 with the once-per-round check.
 */
private static final void jjCheckNAddStates(int start)
{
   jjCheckNAdd(jjnextStates[start]);
   jjCheckNAdd(jjnextStates[start + 1]);
}
// Runs the NFA from startState and returns the position after the longest match found.
private static final int jjMoveNfa_0(int startState, int curPos)
{
   // startsAt and i bound the list being read, which is walked backwards from i - 1 down to
   // startsAt. New states are written from jjnewStateCnt. jjstateSet is 70 long and used as two
   // halves of 35: the current list sits in one half while its successors fill the other.
   int startsAt = 0;
   // The first list is jjstateSet[0] alone, so its successors go into the upper half starting at
   // index 35.
   jjnewStateCnt = 35;
   int i = 1;
   jjstateSet[0] = startState;
   // 0x7fffffff means no state accepted on this character. When several states accept at once,
   // each test keeps the smaller kind, so the lowest kind number wins.
   int kind = 0x7fffffff;
   for (;;)
   {
      // Each character is a new round, which invalidates every stamp set by jjCheckNAdd. Before
      // the counter reaches Integer.MAX_VALUE the stamps are reset, so an old stamp can never
      // equal a later round.
      if (++jjround == 0x7fffffff)
         ReInitRounds();
      // Characters are split into three ranges so each fits a 64-bit mask. Below 64 the bit number
      // is the character code itself.
      if (curChar < 64)
      {
         long l = 1L << curChar;
         do
         {
            // Each state in the current list is handled once. An accepting transition lowers kind,
            // and successors are queued for the next character.
            switch(jjstateSet[--i])
            {
               // States 13, 0 to 4, 25 and 35 are the resume points handed out by
               // jjStopStringLiteralDfa_0. In this range all of them only keep the kind 74 paths
               // through states 18 and 19 open.
               case 13:
                  if ((0x83ff003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x8000003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  break;
               case 0:
                  if ((0x83ff003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x8000003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  break;
               case 1:
                  if ((0x83ff003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x8000003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  break;
               case 2:
                  if ((0x83ff003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x8000003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  break;
               case 3:
                  if ((0x83ff003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x8000003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  break;
               case 4:
                  if ((0x83ff003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x8000003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  break;
               case 25:
                  if ((0x83ff003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x8000003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  break;
               // State 5, the start for characters no literal begins, chooses here between kind
               // 76, continued by state 20, and kind 74. The else makes the two paths exclusive
               // for the first character.
               case 5:
                  if ((0x3ff000000000000L & l) != 0L)
                  {
                     if (kind > 76)
                        kind = 76;
                     jjCheckNAdd(20);
                  }
                  else if ((0x8000003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  break;
               // State 18 queues itself and 19 again on the first of the two kind 74 masks. State
               // 19 loops on the wider mask, so a kind 74 run can grow one character at a time.
               case 18:
                  if ((0x8000003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  break;
               case 19:
                  if ((0x83ff003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  break;
               // State 20 repeats for as long as characters fall in its mask, each one extending
               // the kind 76 match by a character.
               case 20:
                  if ((0x3ff000000000000L & l) == 0L)
                     break;
                  if (kind > 76)
                     kind = 76;
                  jjCheckNAdd(20);
                  break;
               case 35:
                  if ((0x83ff003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x8000003a00000000L & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else if (curChar < 128)
      {
         // For codes 64 to 127, the low six bits pick the mask bit, so these masks are indexed by
         // curChar - 64.
         long l = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               case 13:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  // Besides the kind 74 paths, state 13 continues the "par" chain. 'a' queues
                  // state 12, which accepts kind 58 on 'r'.
                  if (curChar == 97)
                     jjstateSet[jjnewStateCnt++] = 12;
                  break;
               case 0:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  // State 0 ends the lower-case "endmsc" chain 4, 3, 2, 1, 0. If 'c' also passes
                  // the kind 74 mask here, kind 35 still wins because it is the smaller number.
                  if (curChar == 99 && kind > 35)
                     kind = 35;
                  break;
               case 1:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  // Links of the "endmsc" chain queue the next link directly, skipping the round
                  // check, since each link is reached from one predecessor only.
                  if (curChar == 115)
                     jjstateSet[jjnewStateCnt++] = 0;
                  break;
               case 2:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  if (curChar == 109)
                     jjstateSet[jjnewStateCnt++] = 1;
                  break;
               case 3:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  if (curChar == 100)
                     jjstateSet[jjnewStateCnt++] = 2;
                  break;
               case 4:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  if (curChar == 110)
                     jjstateSet[jjnewStateCnt++] = 3;
                  break;
               case 25:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  // State 25 is the resume point after 'o' while "opt" was live. 'r' starts the
                  // chain 24, 23, 22, which accepts kind 56 on "order". 'u' goes to 26, which
                  // accepts kind 57 on "out".
                  if (curChar == 114)
                     jjstateSet[jjnewStateCnt++] = 24;
                  else if (curChar == 117)
                     jjstateSet[jjnewStateCnt++] = 26;
                  break;
               case 5:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  // Upper-case forms enter the NFA only through state 5. 'O' queues states 32 and
                  // 34 from jjnextStates for "ORDER" (kind 56) and "OUT" (kind 57). 'P' leads
                  // through 16 and 15 to "PAR" (kind 58). 'E' leads through 10 down to 6 to
                  // "ENDMSC" (kind 35).
                  if (curChar == 79)
                     jjAddStates(0, 1);
                  else if (curChar == 111)
                     jjAddStates(2, 3);
                  else if (curChar == 80)
                     jjstateSet[jjnewStateCnt++] = 16;
                  else if (curChar == 112)
                     jjstateSet[jjnewStateCnt++] = 13;
                  else if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 10;
                  else if (curChar == 101)
                     jjstateSet[jjnewStateCnt++] = 4;
                  break;
               // Each chain state from here on matches one fixed character. It either queues the
               // next link or, at the chain's end, accepts its kind.
               case 6:
                  if (curChar == 67 && kind > 35)
                     kind = 35;
                  break;
               case 7:
                  if (curChar == 83)
                     jjstateSet[jjnewStateCnt++] = 6;
                  break;
               case 8:
                  if (curChar == 77)
                     jjstateSet[jjnewStateCnt++] = 7;
                  break;
               case 9:
                  if (curChar == 68)
                     jjstateSet[jjnewStateCnt++] = 8;
                  break;
               case 10:
                  if (curChar == 78)
                     jjstateSet[jjnewStateCnt++] = 9;
                  break;
               case 11:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 10;
                  break;
               case 12:
                  if (curChar == 114 && kind > 58)
                     kind = 58;
                  break;
               case 14:
                  if (curChar == 112)
                     jjstateSet[jjnewStateCnt++] = 13;
                  break;
               case 15:
                  if (curChar == 82 && kind > 58)
                     kind = 58;
                  break;
               case 16:
                  if (curChar == 65)
                     jjstateSet[jjnewStateCnt++] = 15;
                  break;
               case 17:
                  if (curChar == 80)
                     jjstateSet[jjnewStateCnt++] = 16;
                  break;
               case 18:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  break;
               case 19:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  break;
               // Reached through jjAddStates(2, 3), this queues states 25 and 27 without the round
               // check.
               case 21:
                  if (curChar == 111)
                     jjAddStates(2, 3);
                  break;
               case 22:
                  if (curChar == 114 && kind > 56)
                     kind = 56;
                  break;
               case 23:
                  if (curChar == 101)
                     jjstateSet[jjnewStateCnt++] = 22;
                  break;
               case 24:
                  if (curChar == 100)
                     jjstateSet[jjnewStateCnt++] = 23;
                  break;
               case 26:
                  if (curChar == 116 && kind > 57)
                     kind = 57;
                  break;
               case 27:
                  if (curChar == 117)
                     jjstateSet[jjnewStateCnt++] = 26;
                  break;
               case 28:
                  if (curChar == 79)
                     jjAddStates(0, 1);
                  break;
               case 29:
                  if (curChar == 82 && kind > 56)
                     kind = 56;
                  break;
               case 30:
                  if (curChar == 69)
                     jjstateSet[jjnewStateCnt++] = 29;
                  break;
               case 31:
                  if (curChar == 68)
                     jjstateSet[jjnewStateCnt++] = 30;
                  break;
               case 32:
                  if (curChar == 82)
                     jjstateSet[jjnewStateCnt++] = 31;
                  break;
               case 33:
                  if (curChar == 84 && kind > 57)
                     kind = 57;
                  break;
               case 34:
                  if (curChar == 85)
                     jjstateSet[jjnewStateCnt++] = 33;
                  break;
               case 35:
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAdd(19);
                  }
                  if ((0x7fffffe87fffffeL & l) != 0L)
                  {
                     if (kind > 74)
                        kind = 74;
                     jjCheckNAddTwoStates(18, 19);
                  }
                  break;
               default : break;
            }
         } while(i != startsAt);
      }
      else
      {
         // No state has a case for characters at 128 and above. Nothing is queued, so the NFA ends
         // after this character.
         int hiByte = (int)(curChar >> 8);
         int i1 = hiByte >> 6;
         long l1 = 1L << (hiByte & 077);
         int i2 = (curChar & 0xff) >> 6;
         long l2 = 1L << (curChar & 077);
         do
         {
            switch(jjstateSet[--i])
            {
               default : break;
            }
         } while(i != startsAt);
      }
      // The match is recorded after every character that reached an accepting state. A later
      // character that accepts nothing therefore leaves the last accepted length in jjmatchedPos.
      if (kind != 0x7fffffff)
      {
         jjmatchedKind = kind;
         jjmatchedPos = curPos;
         kind = 0x7fffffff;
      }
      ++curPos;
      // Swaps halves. i becomes the end of the list just built, the write index moves to the old
      // start, and the new start is 35 minus the old start. If nothing was queued, i equals the
      // new start and the scan ends. Example: starting at 0 with two states queued, i = 37,
      // jjnewStateCnt = 0 and startsAt = 35, so the next pass reads indexes 36 and 35.
      if ((i = jjnewStateCnt) == (startsAt = 35 - (jjnewStateCnt = startsAt)))
         return curPos;
      // End of input ends the scan with whatever match was recorded.
      try { curChar = input_stream.readChar(); }
      catch(java.io.IOException e) { return curPos; }
   }
}
/**
 * Successor lists for jjAddStates. Entries 0 and 1 serve 'O' in state 5, and entries 2 and 3 serve
 * 'o' in states 5 and 21.
 */
static final int[] jjnextStates = {
   32, 34, 25, 27, 
};
/**
 * Image for each kind, indexed by kind number. A null entry means the text varies, and jjFillToken
 * takes it from the input instead.
 */
public static final String[] jjstrLiteralImages = {
"", null, null, null, null, null, ";", "<<", ">>", "/*", "*/", "(", ")", 
"<", ">", ":", ",", "action", "all", "alt", "as", "before", "begin", "block", 
"by", "comment", "concurrent", "condition", "connect", "create", "decomposed", 
"empty", "end", "endconcurrent", "endinstance", null, "endmscdocument", 
"endexpr", "env", "exc", "expr", "external", "found", "from", "gate", "in", 
"inf", "inline", "inst", "instance", "loop", "lost", "msc", "mscdocument", 
"msg", "opt", null, null, null, "process", "reference", "related", "reset", 
"service", "seq", "set", "shared", "stop", "subst", "system", "text", 
"timeout", "to", "via", null, null, null, null, };
/**
 * Only one lexical state exists, which is why SwitchTo accepts 0 alone.
 */
public static final String[] lexStateNames = {
   "DEFAULT", 
};
/**
 * One bit per kind, laid out like the active sets. A set bit makes getNextToken return the match.
 * A clear bit makes it drop the match and scan again.
 */
static final long[] jjtoToken = {
   0xffffffffffffffc1L, 0x17ffL, 
};
/**
 * Marks kinds 1 to 5, the same kinds whose bits are clear in the first jjtoToken word.
 */
static final long[] jjtoSkip = {
   0x3eL, 0x0L, 
};
/**
 * All lexer state is static, so one input is scanned at a time. The constructors and ReInit set
 * it.
 */
protected static JavaCharStream input_stream;
/**
 * Round stamps for jjCheckNAdd, one per state number passed to it.
 */
private static final int[] jjrounds = new int[35];
/**
 * Two halves of 35 entries, swapped after every character by jjMoveNfa_0.
 */
private static final int[] jjstateSet = new int[70];
static int curLexState = 0;
static int defaultLexState = 0;
static int jjnewStateCnt;
static int jjround;
/**
 * Index within the token of the last character of the longest match so far.
 */
static int jjmatchedPos;
/**
 * Kind of the longest match so far; 0x7fffffff means none yet.
 */
static int jjmatchedKind;
/**
 * Character under examination, shared by the DFA steps and the NFA. Each step reads the next one
 * into it before deciding.
 */
protected static char curChar;
/**
 * The first construction attaches the stream to the static lexer.
 */
public hparseTokenManager(JavaCharStream stream)
{
   // input_stream is static and non-null after the first construction, so any later constructor
   // throws. Reuse goes through ReInit.
   if (input_stream != null)
      throw new TokenMgrError("ERROR: Second call to constructor of static lexer. You must use ReInit() to initialize the static variables.", TokenMgrError.STATIC_LEXER_ERROR);
   input_stream = stream;
}
/**
 * Same as the one-argument constructor, then applies SwitchTo, which throws for any state other
 * than 0.
 */
public hparseTokenManager(JavaCharStream stream, int lexState)
{
   this(stream);
   SwitchTo(lexState);
}
/**
 * Resets the shared state for a new input without the single-construction check, the NFA round
 * stamps included.
 */
public static void ReInit(JavaCharStream stream)
{
   jjmatchedPos = jjnewStateCnt = 0;
   curLexState = defaultLexState;
   input_stream = stream;
   ReInitRounds();
}
private static final void ReInitRounds()
{
   int i;
   // Starting the round just above Integer.MIN_VALUE, with every stamp at Integer.MIN_VALUE, means
   // no stamp matches any round that follows.
   jjround = 0x80000001;
   for (i = 35; i-- > 0;)
      jjrounds[i] = 0x80000000;
}
public static void ReInit(JavaCharStream stream, int lexState)
{
   ReInit(stream);
   SwitchTo(lexState);
}
public static void SwitchTo(int lexState)
{
   // Any value other than 0 throws and leaves the state as it was.
   if (lexState >= 1 || lexState < 0)
      throw new TokenMgrError("Error: Ignoring invalid lexical state : " + lexState + ". State unchanged.", TokenMgrError.INVALID_LEXICAL_STATE);
   else
      curLexState = lexState;
}

/**
 * Builds a token from the last match. A literal kind takes its fixed image, and any other kind
 * takes the text the stream collected since BeginToken. Line and column values come from the
 * stream's begin and end markers.
 */
protected static Token jjFillToken()
{
   final Token t;
   final String curTokenImage;
   final int beginLine;
   final int endLine;
   final int beginColumn;
   final int endColumn;
   String im = jjstrLiteralImages[jjmatchedKind];
   curTokenImage = (im == null) ? input_stream.GetImage() : im;
   beginLine = input_stream.getBeginLine();
   beginColumn = input_stream.getBeginColumn();
   endLine = input_stream.getEndLine();
   endColumn = input_stream.getEndColumn();
   t = Token.newToken(jjmatchedKind);
   t.kind = jjmatchedKind;
   t.image = curTokenImage;

   t.beginLine = beginLine;
   t.endLine = endLine;
   t.beginColumn = beginColumn;
   t.endColumn = endColumn;

   return t;
}

/**
 * Returns the next token. It skips separators, runs the DFA and NFA from the first character, and
 * backs up over characters read past the longest match. Then it either returns the match, drops it
 * and loops when its kind is not a token, or throws TokenMgrError when nothing matched.
 */
public static Token getNextToken() 
{
  Token specialToken = null;
  Token matchedToken;
  int curPos = 0;

  EOFLoop :
  for (;;)
  {   
   try   
   {     
      curChar = input_stream.BeginToken();
   }     
   catch(java.io.IOException e)
   {        
      // End of input before a token starts yields a kind 0 token.
      jjmatchedKind = 0;

      return jjFillToken();
   }

   // Skip blanks, tabs, form feeds and line breaks between tokens.
   try { input_stream.backup(0);
      // Hitting end of input while skipping restarts the loop, whose BeginToken then fails and
      // returns the kind 0 token.
      while (curChar <= 32 && (0x100003600L & (1L << curChar)) != 0L)
         curChar = input_stream.BeginToken();
   }
   catch (java.io.IOException e1) { continue EOFLoop; }
   // Resetting to no match before the scan lets a failed scan be detected below.
   jjmatchedKind = 0x7fffffff;
   jjmatchedPos = 0;
   // curPos is the number of characters read for this token. It can exceed the match by the
   // characters the NFA looked ahead.
   curPos = jjMoveStringLiteralDfa0_0();
   if (jjmatchedKind != 0x7fffffff)
   {
      // Only characters 0 to jjmatchedPos form the token, so the rest are unread. Example: "<x"
      // records kind 13 at index 0 but reads 2 characters, so backup(2 - 0 - 1) returns 'x' to the
      // stream.
      if (jjmatchedPos + 1 < curPos)
         input_stream.backup(curPos - jjmatchedPos - 1);
      // kind >> 6 picks the word and kind & 077 the bit, the same split the active sets use.
      if ((jjtoToken[jjmatchedKind >> 6] & (1L << (jjmatchedKind & 077))) != 0L)
      {
         matchedToken = jjFillToken();
         return matchedToken;
      }
      else
      {
         // A dropped kind discards its text, and the next token starts after it.
         continue EOFLoop;
      }
   }
   // Nothing matched. The error position starts at the end of what was read and is adjusted below
   // if input has ended.
   int error_line = input_stream.getEndLine();
   int error_column = input_stream.getEndColumn();
   String error_after = null;
   boolean EOFSeen = false;
   // Reads one character ahead only to learn whether input has ended, then puts it back.
   try { input_stream.readChar(); input_stream.backup(1); }
   catch (java.io.IOException e1) {
      EOFSeen = true;
      // With at most one character read, there is no text before the offending character to
      // report.
      error_after = curPos <= 1 ? "" : input_stream.GetImage();
      // At end of input, a line break as the offending character moves the error to column 0 of
      // the next line. Any other character advances the column by one.
      if (curChar == '\n' || curChar == '\r') {
         error_line++;
         error_column = 0;
      }
      else
         error_column++;
   }
   if (!EOFSeen) {
      input_stream.backup(1);
      error_after = curPos <= 1 ? "" : input_stream.GetImage();
   }
   // The error carries whether input ended, the lexical state, the position, the text read before
   // the offending character and that character itself.
   throw new TokenMgrError(EOFSeen, curLexState, error_line, error_column, error_after, curChar, TokenMgrError.LEXICAL_ERROR);
  }
}

}
