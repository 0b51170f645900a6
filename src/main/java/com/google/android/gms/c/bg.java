/*
 * Applies one fixed round of bitwise mixing to state held entirely in an outer ay object, through
 * the az interface method a(byte[], byte[]). The method reads dozens of that object's fields,
 * combines them using only AND, OR, XOR and NOT, and writes the results back into the same fields.
 * bg keeps nothing of its own beyond the reference to the outer object. Every effect of a call is
 * therefore a change to the outer fields, and the next call starts from whatever this call left
 * there. Later steps read fields that earlier steps overwrote, so the statements must run in
 * exactly the shown order.
 */
package com.google.android.gms.c;

/**
 * Package-private and final. Instances can only be made inside this package, through the
 * byte-taking constructor, and all work goes to the fields of one ay instance.
 */
final class bg implements az {
    /**
     * The outer object whose fields the mixing step reads and overwrites. It is final and set once
     * by the constructor. Later expressions such as this.a.a name a field of that outer object,
     * not this reference.
     */
    final ay a;

    /**
     * Stores the outer reference without a null check. With a null outer, construction still
     * succeeds, but the first field access in the mixing method throws NullPointerException.
     */
    private bg(ay outer) {
        this.a = outer;
    }

    /**
     * The byte argument is never read. Its only effect is to give this package-visible overload a
     * signature distinct from the private one, to which it delegates.
     */
    bg(ay outer, byte b) {
        this(outer);
    }

    // Mixes the shared state fields of the outer object in place; the byte arrays are not read.
    @Override
    public final void a(byte[] src, byte[] dst) {
        // Every operator in this method is bitwise (&, |, ^, ~), with no shifts, additions or
        // comparisons. Bit k of any result therefore depends only on bit k of its operands, so
        // each bit position is an independent lane and nothing can carry or overflow. The form x &
        // ~y keeps the bits of x that are not set in y.
        this.a.ap &= ~this.a.I;
        this.a.ap = this.a.bJ ^ this.a.ap;
        this.a.ap |= this.a.bb;
        this.a.ap = this.a.ar ^ this.a.ap;
        this.a.am ^= this.a.ap;
        this.a.T ^= this.a.am;
        this.a.bk |= this.a.c;
        this.a.bk = this.a.aQ ^ this.a.bk;
        this.a.bk |= this.a.I;
        this.a.bk = this.a.bW ^ this.a.bk;
        this.a.aS ^= this.a.bk;
        this.a.aS &= this.a.k;
        this.a.aS = this.a.bL ^ this.a.aS;
        this.a.R ^= this.a.aS;
        // aA is XORed with bm and the result is folded into E before aA is overwritten with E & a.
        // Swapping these steps would feed E the scratch value instead of the accumulated one.
        this.a.aA ^= this.a.bm;
        this.a.E ^= this.a.aA;
        this.a.aA = this.a.E & this.a.a;
        this.a.bm = this.a.ak & ~this.a.aA;
        this.a.aS = this.a.ak & this.a.aA;
        // bL starts from the same ak & aA as aS, but is then masked as ac & ~bL, so the two
        // diverge. A lane with ak=1, aA=1, ac=1 gives aS=1 but bL=0.
        this.a.bL = this.a.ak & this.a.aA;
        this.a.bL = this.a.ac & ~this.a.bL;
        this.a.bk = this.a.ac & this.a.aA;
        this.a.bW = this.a.a & ~this.a.aA;
        // aQ, am, ap and finally bW itself all begin from ak & ~bW. bW is overwritten last, so the
        // three earlier reads must stay before that assignment or they would see the new bW.
        this.a.aQ = this.a.ak & ~this.a.bW;
        this.a.am = this.a.ak & ~this.a.bW;
        this.a.am = this.a.E ^ this.a.am;
        this.a.ap = this.a.ak & ~this.a.bW;
        this.a.ap = this.a.aA ^ this.a.ap;
        this.a.ap |= this.a.ac;
        this.a.bW = this.a.ak & ~this.a.bW;
        // E is combined here with ce, ch, M, be, g and ah to build ar and bJ. E was already
        // updated above, so these terms use its new value.
        this.a.ar = this.a.E | this.a.ce;
        this.a.ar = this.a.ch ^ this.a.ar;
        this.a.ar ^= this.a.M;
        this.a.bJ = this.a.be & ~this.a.E;
        this.a.bJ &= this.a.M;
        this.a.bJ = this.a.ch ^ this.a.bJ;
        this.a.bJ &= ~this.a.g;
        this.a.bJ = this.a.ar ^ this.a.bJ;
        this.a.ar = this.a.ce & ~this.a.E;
        this.a.ar = this.a.ah ^ this.a.ar;
        this.a.ar &= this.a.M;
        // aT = E | a is a shared intermediate read by aJ, bh, cg and bm. It is replaced by bm ^ ac
        // only after all four have read it, and is later set again to E ^ a.
        this.a.aT = this.a.E | this.a.a;
        this.a.aJ = this.a.ak & ~this.a.aT;
        this.a.aJ = this.a.aT ^ this.a.aJ;
        this.a.aJ = this.a.ac & ~this.a.aJ;
        this.a.bh = this.a.ak & this.a.aT;
        this.a.bh = this.a.E ^ this.a.bh;
        this.a.bk = this.a.bh ^ this.a.bk;
        this.a.bk = this.a.M | this.a.bk;
        this.a.bh = this.a.ac & this.a.bh;
        this.a.cg = this.a.aT | this.a.ac;
        this.a.bm = this.a.aT ^ this.a.bm;
        this.a.aT = this.a.bm ^ this.a.ac;
        // s = E & ~a feeds bW, bA and aS. The bW read here is the value set just above from ak &
        // ~bW, not the field's value on entry.
        this.a.s = this.a.E & ~this.a.a;
        this.a.bW = this.a.s ^ this.a.bW;
        this.a.bW &= ~this.a.ac;
        this.a.bW = this.a.bX ^ this.a.bW;
        this.a.bA = this.a.s ^ this.a.ak;
        this.a.bh = this.a.bA ^ this.a.bh;
        this.a.bA = this.a.s & ~this.a.ac;
        this.a.bA = this.a.bm ^ this.a.bA;
        this.a.bA |= this.a.M;
        this.a.aS = this.a.s ^ this.a.aS;
        this.a.bm = this.a.ak & this.a.s;
        this.a.bm = this.a.aA ^ this.a.bm;
        this.a.bm = this.a.ac & ~this.a.bm;
        this.a.bm = this.a.aS ^ this.a.bm;
        this.a.bm &= ~this.a.M;
        this.a.bm = this.a.aT ^ this.a.bm;
        this.a.s = this.a.ak & this.a.s;
        this.a.aT = this.a.E ^ this.a.a;
        this.a.s = this.a.aT ^ this.a.s;
        this.a.ap = this.a.s ^ this.a.ap;
        this.a.ap &= ~this.a.M;
        this.a.aS = this.a.ak & this.a.aT;
        this.a.aS = this.a.aA ^ this.a.aS;
        this.a.aV = this.a.ak & ~this.a.aT;
        this.a.aV = this.a.aA ^ this.a.aV;
        // aA is rebuilt from ai, E, M, g and o, with E XORed in twice. The first two steps reduce
        // to ai & E. Tracing ai=1, E=1, M=1, g=0, o=1 gives 0, 1, 1, 0, 0, 1 in turn, and finally
        // o & ~1 = 0.
        this.a.aA = this.a.ai & ~this.a.E;
        this.a.aA = this.a.ai ^ this.a.aA;
        this.a.aA &= this.a.M;
        this.a.aA = this.a.E ^ this.a.aA;
        this.a.aA &= ~this.a.g;
        this.a.aA = this.a.E ^ this.a.aA;
        this.a.aA = this.a.o & ~this.a.aA;
        // bR = a & ~E is read by bO, aV, ao and aQ further down. aV is taken from ak & bR twice;
        // the first result is folded into bL before the second overwrites it.
        this.a.bR = this.a.a & ~this.a.E;
        this.a.bO = this.a.ak & this.a.bR;
        this.a.ao = this.a.ac & ~this.a.bO;
        this.a.ao = this.a.am ^ this.a.ao;
        this.a.ao |= this.a.M;
        this.a.ao = this.a.bh ^ this.a.ao;
        this.a.bO = this.a.ac & this.a.bO;
        this.a.bO = this.a.aV ^ this.a.bO;
        this.a.aV = this.a.ak & this.a.bR;
        this.a.aV = this.a.aT ^ this.a.aV;
        this.a.bL = this.a.aV ^ this.a.bL;
        this.a.bL |= this.a.M;
        this.a.aV = this.a.ak & this.a.bR;
        this.a.aV = this.a.bR ^ this.a.aV;
        this.a.aV = this.a.ac & this.a.aV;
        this.a.aV = this.a.s ^ this.a.aV;
        // bA collects aV and the M-masked term, is gated by U, and is then combined with ao and
        // XORed into br. br is then ORed into cf, cleared out of ay, and ORed with cb into bA, so
        // these three steps must follow the br update.
        this.a.bA = this.a.aV ^ this.a.bA;
        this.a.bA &= this.a.U;
        this.a.bA = this.a.ao ^ this.a.bA;
        this.a.br = this.a.bA ^ this.a.br;
        this.a.cf |= this.a.br;
        this.a.ay &= ~this.a.br;
        this.a.bA = this.a.br | this.a.cb;
        this.a.ao = this.a.ac & this.a.bR;
        // ao restarts from ac & bR and bX. bX still holds the value set in the s-based chain
        // above, and ao ends as the value XORed into j.
        this.a.ao = this.a.bX ^ this.a.ao;
        this.a.ao &= ~this.a.M;
        this.a.ao = this.a.bO ^ this.a.ao;
        this.a.ao = this.a.U & ~this.a.ao;
        this.a.ao = this.a.bm ^ this.a.ao;
        this.a.j = this.a.ao ^ this.a.j;
        // Once j is updated, the block down to the bV result splits j against bE and bl, with aL
        // choosing between terms. Example lane j=1, bE=0, bl=0, aL=1: ao becomes j & ~bE = 1, bX
        // becomes 1 ^ 1 = 0, aV = 1, s = aL & ~aV = 0 and aT = 1 before bH is XORed in.
        this.a.ao = this.a.j & this.a.bE;
        this.a.bm = this.a.ao & ~this.a.bl;
        this.a.bO = this.a.ao & ~this.a.bl;
        this.a.bH = this.a.ao ^ this.a.bH;
        this.a.ao = this.a.j & ~this.a.bE;
        this.a.bX = this.a.ao & ~this.a.bl;
        this.a.bX = this.a.ao ^ this.a.bX;
        this.a.aV = this.a.ao ^ this.a.bl;
        this.a.s = this.a.aL & ~this.a.aV;
        this.a.aT = this.a.aL & this.a.aV;
        this.a.aT = this.a.bH ^ this.a.aT;
        this.a.ao = this.a.ao & this.a.aL;
        this.a.ao = this.a.bX ^ this.a.ao;
        this.a.bX = this.a.bE ^ this.a.j;
        this.a.bH = this.a.bX & ~this.a.aL;
        this.a.bV = this.a.bX ^ this.a.bV;
        this.a.bh = this.a.aL & this.a.bV;
        this.a.am = this.a.aL & ~this.a.bV;
        this.a.am = this.a.j ^ this.a.am;
        // aw = bE | j, so bu = aw & ~j equals bE & ~j. ci takes bu, bu is rebuilt from ci & aL,
        // and only then is ci masked by aL in place. The two end up holding different values.
        this.a.aw = this.a.bE | this.a.j;
        this.a.bu = this.a.aw & ~this.a.j;
        this.a.bN = this.a.aL | this.a.bu;
        this.a.bN = this.a.aV ^ this.a.bN;
        this.a.ci = this.a.bu ^ this.a.ci;
        this.a.bu = this.a.ci & this.a.aL;
        this.a.bu = this.a.j ^ this.a.bu;
        this.a.ci &= this.a.aL;
        this.a.bm = this.a.aw ^ this.a.bm;
        this.a.ci = this.a.bm ^ this.a.ci;
        this.a.aI = this.a.aw ^ this.a.aI;
        this.a.aI &= ~this.a.aL;
        this.a.bm = this.a.j & ~this.a.bl;
        this.a.bm = this.a.bE ^ this.a.bm;
        this.a.bm &= ~this.a.aL;
        this.a.bm = this.a.bV ^ this.a.bm;
        // bV is reused as scratch three ways: bE & ~j, then that value with bl cleared, then j ^
        // bl. cc receives the middle form before bV is overwritten.
        this.a.bV = this.a.bE & ~this.a.j;
        this.a.bO = this.a.bV ^ this.a.bO;
        this.a.s = this.a.bO ^ this.a.s;
        this.a.bO = this.a.bV & ~this.a.bl;
        this.a.bO = this.a.aw ^ this.a.bO;
        this.a.bh = this.a.bO ^ this.a.bh;
        this.a.bH = this.a.bO ^ this.a.bH;
        this.a.bV &= ~this.a.bl;
        this.a.bV = this.a.j ^ this.a.bV;
        this.a.cc = this.a.bV ^ this.a.cc;
        this.a.bV = this.a.j ^ this.a.bl;
        this.a.bV = this.a.aL | this.a.bV;
        this.a.bV = this.a.bX ^ this.a.bV;
        this.a.aQ = this.a.bR ^ this.a.aQ;
        this.a.aQ = this.a.ac & this.a.aQ;
        this.a.aQ = this.a.aS ^ this.a.aQ;
        this.a.ap = this.a.aQ ^ this.a.ap;
        // aQ and aS build the value that ends as aS ^ H. aS is the pivot of the next stretch,
        // where ci, cc, n, bx, bu, s, am, bh and aI absorb aS-dependent terms. H is read here
        // before being overwritten with m-derived values later.
        this.a.aQ = this.a.bw ^ this.a.E;
        this.a.aQ &= ~this.a.M;
        this.a.aQ = this.a.bw ^ this.a.aQ;
        this.a.aQ = this.a.g | this.a.aQ;
        this.a.bw = this.a.ai & ~this.a.E;
        this.a.an = this.a.bw ^ this.a.an;
        this.a.an = this.a.g | this.a.an;
        this.a.aS = this.a.bw & this.a.M;
        this.a.aS = this.a.ch ^ this.a.aS;
        this.a.aS = this.a.g | this.a.aS;
        this.a.aS = this.a.bw ^ this.a.aS;
        this.a.aS = this.a.o & this.a.aS;
        this.a.aS = this.a.bJ ^ this.a.aS;
        this.a.aS = this.a.aS ^ this.a.H;
        this.a.ci &= ~this.a.aS;
        this.a.ci = this.a.bH ^ this.a.ci;
        // bH, bB, bc and bU split aS against P and af, with d as a late gate. bH is first aS & ~P
        // and then P | aS, so lines reading it between those two points see different values.
        this.a.bH = this.a.aS & ~this.a.P;
        this.a.bJ = this.a.af & this.a.bH;
        this.a.bH = this.a.bH ^ this.a.af;
        this.a.n = this.a.bH ^ this.a.n;
        this.a.cc |= this.a.aS;
        this.a.bH = this.a.P | this.a.aS;
        this.a.bw = this.a.af & ~this.a.bH;
        this.a.bw = this.a.aS ^ this.a.bw;
        this.a.bw &= this.a.d;
        this.a.ch = this.a.af & this.a.bH;
        this.a.bR = this.a.af & ~this.a.bH;
        this.a.bX = this.a.d & ~this.a.bR;
        this.a.bX = this.a.by ^ this.a.bX;
        this.a.by = this.a.bH & ~this.a.aS;
        this.a.bO = this.a.bH ^ this.a.af;
        this.a.aw = this.a.d | this.a.bO;
        this.a.bB = this.a.bH ^ this.a.bB;
        this.a.bw = this.a.bB ^ this.a.bw;
        this.a.bB = this.a.aS & this.a.P;
        this.a.aV = this.a.d | this.a.bB;
        this.a.aW = this.a.bB ^ this.a.af;
        this.a.aW = this.a.aW ^ this.a.d;
        this.a.bI = this.a.aS & ~this.a.bB;
        this.a.bJ = this.a.bI ^ this.a.bJ;
        this.a.au = this.a.bI ^ this.a.au;
        this.a.au = this.a.d | this.a.au;
        this.a.au = this.a.af ^ this.a.au;
        this.a.bU = this.a.bI ^ this.a.bU;
        this.a.bI = this.a.d & ~this.a.bU;
        // bc = P ^ aS is read in ch and, through af & bc, by bZ and bU. It is then turned into af
        // & ~bc and rebuilt with d. That overwrite must come after bZ and bU have read it.
        this.a.bc = this.a.P ^ this.a.aS;
        this.a.ch = this.a.bc ^ this.a.ch;
        this.a.ch = this.a.d | this.a.ch;
        this.a.bZ = this.a.af & this.a.bc;
        this.a.bZ = this.a.bB ^ this.a.bZ;
        this.a.bZ = this.a.bZ & ~this.a.d;
        this.a.bZ = this.a.bU ^ this.a.bZ;
        this.a.bU = this.a.af & this.a.bc;
        this.a.bU = this.a.by ^ this.a.bU;
        this.a.bU = this.a.d & ~this.a.bU;
        this.a.bc = this.a.af & ~this.a.bc;
        this.a.bc = this.a.bH ^ this.a.bc;
        this.a.bc = this.a.d | this.a.bc;
        this.a.bc = this.a.bR ^ this.a.bc;
        // aB absorbs aS and is then folded into both ch and bx. Since ch had already been gated by
        // d, its final value is aB ^ (d | (bc ^ ch)).
        this.a.aB = this.a.aS ^ this.a.aB;
        this.a.ch = this.a.aB ^ this.a.ch;
        this.a.bx = this.a.aB ^ this.a.bx;
        this.a.bu = this.a.aS | this.a.bu;
        this.a.bu = this.a.ao ^ this.a.bu;
        this.a.ao = this.a.d & ~this.a.aS;
        this.a.ao = this.a.bJ ^ this.a.ao;
        this.a.s = this.a.s & ~this.a.aS;
        this.a.s = this.a.aT ^ this.a.s;
        this.a.am = this.a.am & ~this.a.aS;
        this.a.am = this.a.bV ^ this.a.am;
        this.a.bV = this.a.af & ~this.a.aS;
        this.a.bV = this.a.aS ^ this.a.bV;
        this.a.bU = this.a.bV ^ this.a.bU;
        this.a.bV = this.a.d | this.a.bV;
        this.a.bh = this.a.bh & ~this.a.aS;
        this.a.bh = this.a.bm ^ this.a.bh;
        this.a.aI = this.a.aS | this.a.aI;
        this.a.aI = this.a.bN ^ this.a.aI;
        // ax, be, ce and ai drive the M- and g-gated terms that finally XOR into D. ah and at are
        // written here from bN, so the entry value of ah, already read when ar was built, is
        // discarded.
        this.a.bN = this.a.ax & ~this.a.E;
        this.a.bN = this.a.ah ^ this.a.bN;
        this.a.ah = this.a.bN & this.a.M;
        this.a.at = this.a.bN ^ this.a.at;
        this.a.bN = this.a.be & ~this.a.E;
        this.a.bN = this.a.ce ^ this.a.bN;
        this.a.ah = this.a.bN ^ this.a.ah;
        this.a.ah = this.a.g | this.a.ah;
        this.a.ax = this.a.ax & ~this.a.E;
        this.a.ax = this.a.be ^ this.a.ax;
        this.a.ax &= this.a.M;
        // ce is reassigned to E ^ ak, so its earlier reads in the ar and bN chains used its entry
        // value. cg, bL, aJ and bk then pick up the new value, and l absorbs the U-gated result.
        this.a.ce = this.a.E ^ this.a.ak;
        this.a.cg = this.a.ce ^ this.a.cg;
        this.a.bL = this.a.cg ^ this.a.bL;
        this.a.aJ = this.a.ce ^ this.a.aJ;
        this.a.bk = this.a.aJ ^ this.a.bk;
        this.a.bk = this.a.U & ~this.a.bk;
        this.a.bk = this.a.ap ^ this.a.bk;
        this.a.l ^= this.a.bk;
        this.a.bk = this.a.E | this.a.ai;
        this.a.bk = this.a.aO ^ this.a.bk;
        this.a.ar = this.a.bk ^ this.a.ar;
        this.a.ax = this.a.bk ^ this.a.ax;
        this.a.ah = this.a.ax ^ this.a.ah;
        this.a.ax = this.a.E | this.a.ai;
        this.a.ax = this.a.w ^ this.a.ax;
        this.a.ax &= ~this.a.M;
        this.a.ax = this.a.g | this.a.ax;
        this.a.ax = this.a.ar ^ this.a.ax;
        this.a.ax = this.a.o & ~this.a.ax;
        this.a.ar = this.a.E | this.a.be;
        this.a.ar = this.a.M & this.a.ar;
        this.a.ar = this.a.bN ^ this.a.ar;
        this.a.aQ = this.a.ar ^ this.a.aQ;
        this.a.aA = this.a.aQ ^ this.a.aA;
        this.a.D ^= this.a.aA;
        // With D updated, aA becomes T ^ D, and aR and bP are each split into a pair x & ~br and
        // br & ~x. In any lane at most one of a pair is set: aR=1, br=0 gives av=1 and new aR=0.
        this.a.aA = this.a.T ^ this.a.D;
        this.a.aR |= this.a.D;
        this.a.aR = this.a.av ^ this.a.aR;
        this.a.av = this.a.aR & ~this.a.br;
        this.a.aR = this.a.br & ~this.a.aR;
        this.a.bj &= ~this.a.D;
        this.a.bj = this.a.bg ^ this.a.bj;
        this.a.av = this.a.bj ^ this.a.av;
        this.a.I ^= this.a.av;
        this.a.aR = this.a.bj ^ this.a.aR;
        this.a.bT = this.a.aR ^ this.a.bT;
        this.a.bP &= ~this.a.D;
        this.a.bP = this.a.aH ^ this.a.bP;
        this.a.aH = this.a.bP & ~this.a.br;
        this.a.bP = this.a.br & ~this.a.bP;
        this.a.aR = this.a.T & ~this.a.D;
        this.a.bj = this.a.aR & ~this.a.L;
        this.a.av = this.a.aR & ~this.a.L;
        this.a.bg = this.a.T & this.a.D;
        this.a.aQ = this.a.D & ~this.a.bg;
        this.a.ar = this.a.L | this.a.aQ;
        this.a.bN = this.a.D | this.a.T;
        this.a.bN &= ~this.a.D;
        this.a.bd = this.a.D | this.a.bd;
        this.a.bd = this.a.bq ^ this.a.bd;
        this.a.aH = this.a.bd ^ this.a.aH;
        this.a.ak = this.a.aH ^ this.a.ak;
        this.a.bP = this.a.bd ^ this.a.bP;
        this.a.aa ^= this.a.bP;
        this.a.bP = this.a.D & ~this.a.T;
        // bs and aq lead to aj. The block that follows derives masks from aj, p, F, x and h, with
        // N as the final gate for the Y, ac and G outputs.
        this.a.bs = this.a.E ^ this.a.bs;
        this.a.aq = this.a.bs ^ this.a.aq;
        this.a.aq &= ~this.a.M;
        this.a.aq = this.a.bW ^ this.a.aq;
        this.a.aq = this.a.U & this.a.aq;
        this.a.aq = this.a.bL ^ this.a.aq;
        this.a.aj ^= this.a.aq;
        this.a.aq = this.a.F | this.a.aj;
        this.a.bL = this.a.p & ~this.a.aj;
        this.a.bW = this.a.p & ~this.a.aj;
        this.a.bs = this.a.p & this.a.aj;
        this.a.bs = this.a.F & ~this.a.bs;
        this.a.bD = this.a.aj ^ this.a.bD;
        // bd = aj & ~x, and bq = aj & ~bd simplifies to aj & x. Together they split aj by x: aj=1,
        // x=1 gives bd=0 and bq=1.
        this.a.bd = this.a.aj & ~this.a.x;
        this.a.aH = this.a.p & this.a.bd;
        this.a.bq = this.a.aj & ~this.a.bd;
        this.a.bk = this.a.F & ~this.a.bq;
        this.a.aO = this.a.p & ~this.a.bd;
        this.a.aO = this.a.bd ^ this.a.aO;
        this.a.ap = this.a.aj & this.a.x;
        this.a.aJ = this.a.ap ^ this.a.p;
        this.a.aq = this.a.aJ ^ this.a.aq;
        this.a.aJ = this.a.aJ & this.a.F;
        // ce, cg, bK, bd and bJ each restart from p & aj or p & ~aj. cg consumes bK's entry value
        // one line before bK is overwritten as scratch.
        this.a.ce = this.a.p & this.a.aj;
        this.a.cg = this.a.p & ~this.a.aj;
        this.a.cg &= this.a.F;
        this.a.cg = this.a.bK ^ this.a.cg;
        this.a.cg = this.a.h & ~this.a.cg;
        this.a.bK = this.a.p & ~this.a.aj;
        this.a.bK = this.a.bd ^ this.a.bK;
        this.a.bd = this.a.p & this.a.aj;
        this.a.bd = this.a.ap ^ this.a.bd;
        this.a.bm = this.a.bd & this.a.F;
        this.a.aT = this.a.bd & ~this.a.F;
        this.a.aT = this.a.bd ^ this.a.aT;
        this.a.aT = this.a.h & this.a.aT;
        this.a.aT = this.a.N | this.a.aT;
        this.a.bd = this.a.p & this.a.aj;
        this.a.bJ = this.a.p & ~this.a.aj;
        this.a.bJ = this.a.ap ^ this.a.bJ;
        this.a.bJ &= this.a.F;
        this.a.bJ = this.a.bD ^ this.a.bJ;
        this.a.bJ = this.a.h & this.a.bJ;
        this.a.bD = this.a.x ^ this.a.aj;
        this.a.bd = this.a.bD ^ this.a.bd;
        this.a.bd &= ~this.a.F;
        this.a.bd = this.a.bK ^ this.a.bd;
        this.a.ap = this.a.p & ~this.a.bD;
        this.a.ap &= this.a.F;
        this.a.bL = this.a.bD ^ this.a.bL;
        this.a.bm = this.a.bL ^ this.a.bm;
        this.a.bm = this.a.h & this.a.bm;
        this.a.bm = this.a.aq ^ this.a.bm;
        this.a.aJ = this.a.bD ^ this.a.aJ;
        this.a.bG = this.a.aJ ^ this.a.bG;
        this.a.aJ = this.a.aj & ~this.a.bg;
        this.a.bD = this.a.x & ~this.a.aj;
        this.a.aq = this.a.F & ~this.a.bD;
        this.a.aq = this.a.bK ^ this.a.aq;
        this.a.aq = this.a.h & this.a.aq;
        this.a.bW = this.a.bD ^ this.a.bW;
        this.a.bK = this.a.F & ~this.a.bW;
        this.a.bK = this.a.bq ^ this.a.bK;
        this.a.aq = this.a.bK ^ this.a.aq;
        this.a.aq &= ~this.a.N;
        this.a.aq = this.a.bm ^ this.a.aq;
        // Y absorbs the N-gated aq. The e, A and Y masks built later read this new Y, so this
        // update must precede them.
        this.a.Y = this.a.aq ^ this.a.Y;
        this.a.bW = this.a.F & ~this.a.bW;
        this.a.bW = this.a.aO ^ this.a.bW;
        this.a.cg = this.a.bW ^ this.a.cg;
        this.a.bW = this.a.bD | this.a.aj;
        this.a.ce = this.a.bW ^ this.a.ce;
        this.a.bs = this.a.ce ^ this.a.bs;
        this.a.bs = this.a.h & this.a.bs;
        this.a.bs = this.a.bk ^ this.a.bs;
        this.a.bs |= this.a.N;
        this.a.bs = this.a.bG ^ this.a.bs;
        // bs ends as the value XORed with C. It is read again by aU and by the g-based cf mask,
        // both after this point.
        this.a.bs ^= this.a.C;
        this.a.aH = this.a.bW ^ this.a.aH;
        this.a.ap = this.a.aH ^ this.a.ap;
        this.a.bJ = this.a.ap ^ this.a.bJ;
        this.a.bJ &= ~this.a.N;
        this.a.bJ = this.a.cg ^ this.a.bJ;
        this.a.ac ^= this.a.bJ;
        this.a.bJ = this.a.p & this.a.bD;
        this.a.bJ = this.a.bD ^ this.a.bJ;
        this.a.bJ = this.a.h & ~this.a.bJ;
        this.a.bJ = this.a.bd ^ this.a.bJ;
        this.a.aT = this.a.bJ ^ this.a.aT;
        this.a.G ^= this.a.aT;
        // be is reduced to (be & ~E) ^ ai, gated by M and g, then combined with at and ax before
        // ad absorbs it. W and aN are masked against the new ad straight after.
        this.a.be = this.a.be & ~this.a.E;
        this.a.be = this.a.ai ^ this.a.be;
        this.a.be &= this.a.M;
        this.a.be = this.a.g | this.a.be;
        this.a.be = this.a.at ^ this.a.be;
        this.a.ax = this.a.be ^ this.a.ax;
        this.a.ad ^= this.a.ax;
        this.a.W &= ~this.a.ad;
        this.a.aN = this.a.ad & ~this.a.aN;
        this.a.ax = this.a.E | this.a.ai;
        this.a.ax = this.a.M & ~this.a.ax;
        this.a.an = this.a.ax ^ this.a.an;
        this.a.an = this.a.o & this.a.an;
        this.a.an = this.a.ah ^ this.a.an;
        // Z is the pivot of the next stretch, and bM absorbs it at once. f, B and br then split Z
        // into masks that reach ay, cf and bA. This group must run after Z changes and before bM
        // is overwritten from N and aU in the al stretch.
        this.a.Z ^= this.a.an;
        this.a.bM ^= this.a.Z;
        this.a.an = this.a.f | this.a.Z;
        this.a.ah = this.a.B | this.a.an;
        this.a.ah = this.a.br | this.a.ah;
        this.a.an = this.a.B | this.a.an;
        this.a.ax = this.a.Z & ~this.a.f;
        this.a.be = this.a.ax & ~this.a.B;
        this.a.at = this.a.ax & ~this.a.br;
        this.a.aT = this.a.ax ^ this.a.B;
        this.a.aT ^= this.a.br;
        this.a.bJ = this.a.Z & ~this.a.ax;
        this.a.bd = this.a.br | this.a.bJ;
        this.a.bd = this.a.Z ^ this.a.bd;
        this.a.bD = this.a.bJ ^ this.a.B;
        this.a.bD &= ~this.a.br;
        this.a.bD = this.a.cb ^ this.a.bD;
        this.a.an = this.a.bJ ^ this.a.an;
        this.a.an &= ~this.a.br;
        this.a.an = this.a.Z ^ this.a.an;
        this.a.bJ = this.a.ax & ~this.a.B;
        this.a.cb = this.a.B | this.a.ax;
        this.a.ay = this.a.cb ^ this.a.ay;
        this.a.cb = this.a.Z & ~this.a.B;
        this.a.cg = this.a.Z & this.a.f;
        this.a.ap = this.a.f ^ this.a.Z;
        this.a.aH = this.a.ap & ~this.a.B;
        this.a.aH = this.a.cg ^ this.a.aH;
        this.a.cf = this.a.aH ^ this.a.cf;
        this.a.aH = this.a.ap & ~this.a.B;
        this.a.aH = this.a.ax ^ this.a.aH;
        this.a.cb = this.a.ap ^ this.a.cb;
        this.a.cb = this.a.br | this.a.cb;
        this.a.ax = this.a.f & ~this.a.Z;
        this.a.cg = this.a.B | this.a.ax;
        this.a.cg = this.a.ap ^ this.a.cg;
        this.a.cb = this.a.cg ^ this.a.cb;
        this.a.cg = this.a.B | this.a.ax;
        this.a.cg = this.a.f ^ this.a.cg;
        this.a.bW = this.a.br | this.a.cg;
        this.a.at = this.a.cg ^ this.a.at;
        this.a.cg = this.a.ax | this.a.Z;
        this.a.bG = this.a.cg & ~this.a.B;
        this.a.bA = this.a.bG ^ this.a.bA;
        this.a.ah = this.a.bG ^ this.a.ah;
        this.a.bG = this.a.cg & ~this.a.B;
        this.a.bG = this.a.Z ^ this.a.bG;
        this.a.bW = this.a.bG ^ this.a.bW;
        this.a.bG = this.a.cg & ~this.a.B;
        this.a.bG = this.a.ap ^ this.a.bG;
        this.a.bG = this.a.br | this.a.bG;
        this.a.bJ = this.a.cg ^ this.a.bJ;
        this.a.bG = this.a.bJ ^ this.a.bG;
        this.a.bJ = this.a.ax & ~this.a.B;
        this.a.bJ = this.a.ap ^ this.a.bJ;
        this.a.bJ = this.a.br | this.a.bJ;
        this.a.bJ = this.a.bM ^ this.a.bJ;
        this.a.be = this.a.ax ^ this.a.be;
        this.a.be = this.a.be ^ this.a.br;
        // b, z and H form a short chain from the entry values of r, b, z and H that lands in aC
        // and then m. All four are overwritten later from the new m, so only these lines see their
        // entry values.
        this.a.b = this.a.r & ~this.a.b;
        this.a.z = this.a.b & ~this.a.z;
        this.a.z = this.a.H & ~this.a.z;
        this.a.aC = this.a.z ^ this.a.aC;
        this.a.aC |= this.a.al;
        this.a.aC = this.a.aZ ^ this.a.aC;
        this.a.m ^= this.a.aC;
        // From the updated m, masks against e, bi, bQ, u and K are built, with C as a late gate.
        // They feed az, bz and as, and az gated by ag becomes the value XORed into al.
        this.a.aC = this.a.m & ~this.a.aX;
        this.a.aC &= ~this.a.K;
        this.a.aZ = this.a.m & this.a.e;
        this.a.aZ = this.a.u ^ this.a.aZ;
        this.a.z = this.a.e ^ this.a.m;
        this.a.H = this.a.m & ~this.a.bi;
        this.a.H = this.a.bi ^ this.a.H;
        this.a.H |= this.a.K;
        this.a.b = this.a.m & this.a.e;
        this.a.b = this.a.as ^ this.a.b;
        this.a.as = this.a.m & ~this.a.bQ;
        this.a.as = this.a.bi ^ this.a.as;
        this.a.r = this.a.as | this.a.K;
        this.a.r = this.a.z ^ this.a.r;
        this.a.as |= this.a.K;
        this.a.as = this.a.b ^ this.a.as;
        this.a.as |= this.a.C;
        this.a.b = this.a.m & ~this.a.u;
        this.a.b = this.a.aU ^ this.a.b;
        this.a.H = this.a.b ^ this.a.H;
        this.a.ba = this.a.m & this.a.ba;
        this.a.ba |= this.a.K;
        this.a.b = this.a.m & ~this.a.e;
        this.a.b = this.a.bQ ^ this.a.b;
        this.a.ba = this.a.b ^ this.a.ba;
        this.a.as = this.a.ba ^ this.a.as;
        this.a.bz = this.a.m & ~this.a.bz;
        this.a.bz = this.a.aX ^ this.a.bz;
        this.a.aC = this.a.bz ^ this.a.aC;
        this.a.bz = this.a.m & ~this.a.bQ;
        this.a.bz &= ~this.a.K;
        this.a.bz = this.a.aZ ^ this.a.bz;
        this.a.bz &= ~this.a.C;
        this.a.bz = this.a.r ^ this.a.bz;
        this.a.bQ = this.a.m & this.a.bQ;
        this.a.bQ = this.a.bi ^ this.a.bQ;
        this.a.az = this.a.bQ ^ this.a.az;
        this.a.az |= this.a.C;
        this.a.az = this.a.H ^ this.a.az;
        this.a.H = this.a.ag & ~this.a.az;
        this.a.H = this.a.as ^ this.a.H;
        this.a.al = this.a.H ^ this.a.al;
        // H = F & ~al opens a split of al against F and N, with ad as a gate. aU, bi, aZ, aX, ba
        // and r are rebuilt from these new definitions, and the values they held before are
        // discarded.
        this.a.H = this.a.F & ~this.a.al;
        this.a.bi = this.a.N & ~this.a.H;
        this.a.r = this.a.H ^ this.a.N;
        this.a.r = this.a.r & ~this.a.ad;
        this.a.aZ = this.a.N & this.a.H;
        this.a.aZ = this.a.aZ & ~this.a.ad;
        this.a.aZ = this.a.H ^ this.a.aZ;
        this.a.aX = this.a.F & ~this.a.H;
        this.a.ba = this.a.N & ~this.a.aX;
        this.a.ba = this.a.aX ^ this.a.ba;
        this.a.aX = this.a.N & ~this.a.aX;
        this.a.aX = this.a.ad | this.a.aX;
        this.a.b = this.a.N & ~this.a.H;
        this.a.aU = this.a.al ^ this.a.F;
        this.a.z = this.a.N & this.a.aU;
        this.a.z = this.a.H ^ this.a.z;
        this.a.bM = this.a.N & this.a.aU;
        this.a.ap = this.a.aU ^ this.a.N;
        this.a.ap &= ~this.a.ad;
        this.a.bi = this.a.aU ^ this.a.bi;
        this.a.aX = this.a.bi ^ this.a.aX;
        this.a.aU = this.a.N & ~this.a.aU;
        this.a.aU = this.a.H ^ this.a.aU;
        this.a.W = this.a.aU ^ this.a.W;
        this.a.W = this.a.V & ~this.a.W;
        this.a.aU = this.a.al & this.a.F;
        this.a.aU = this.a.N & this.a.aU;
        this.a.aU = this.a.F ^ this.a.aU;
        this.a.aU = this.a.ad | this.a.aU;
        this.a.H = this.a.N & ~this.a.al;
        this.a.aU = this.a.H ^ this.a.aU;
        this.a.bu = this.a.al & ~this.a.bu;
        this.a.bu = this.a.am ^ this.a.bu;
        // m receives a second update in this call, from the al-masked bu, and E likewise from the
        // al-masked ci. Any line above that read m or E saw the earlier values.
        this.a.m ^= this.a.bu;
        this.a.ci &= ~this.a.al;
        this.a.ci = this.a.aI ^ this.a.ci;
        this.a.E ^= this.a.ci;
        this.a.ci = this.a.al | this.a.F;
        this.a.bo = this.a.ci ^ this.a.bo;
        this.a.bu = this.a.ad & ~this.a.bo;
        this.a.bu = this.a.ba ^ this.a.bu;
        this.a.bu = this.a.V & ~this.a.bu;
        this.a.bo = this.a.ad | this.a.bo;
        this.a.am = this.a.ad & ~this.a.ci;
        this.a.am = this.a.bi ^ this.a.am;
        this.a.am &= this.a.V;
        this.a.bi = this.a.N & this.a.al;
        this.a.bh = this.a.al & ~this.a.bh;
        this.a.bh = this.a.aI ^ this.a.bh;
        this.a.A ^= this.a.bh;
        this.a.bh = this.a.Y & this.a.A;
        this.a.aI = this.a.I ^ this.a.A;
        this.a.H = this.a.I & this.a.A;
        this.a.cg = this.a.I & ~this.a.A;
        this.a.bk = this.a.A | this.a.cg;
        this.a.ce = this.a.A & ~this.a.I;
        this.a.aO = this.a.A | this.a.I;
        this.a.aq = this.a.N & ~this.a.al;
        this.a.aq = this.a.al ^ this.a.aq;
        this.a.bm = this.a.aq & ~this.a.ad;
        this.a.cc = this.a.al & this.a.cc;
        this.a.cc = this.a.s ^ this.a.cc;
        this.a.O = this.a.cc ^ this.a.O;
        this.a.bt = this.a.al ^ this.a.bt;
        this.a.aN = this.a.bt ^ this.a.aN;
        this.a.ap = this.a.bt ^ this.a.ap;
        this.a.ap = this.a.V & this.a.ap;
        this.a.ap = this.a.aN ^ this.a.ap;
        this.a.aN = this.a.al & ~this.a.F;
        this.a.bM = this.a.aN ^ this.a.bM;
        this.a.r = this.a.bM ^ this.a.r;
        this.a.W = this.a.r ^ this.a.W;
        this.a.bv = this.a.aN ^ this.a.bv;
        this.a.bv &= ~this.a.ad;
        this.a.bv = this.a.z ^ this.a.bv;
        this.a.bv = this.a.V & this.a.bv;
        this.a.bv = this.a.aZ ^ this.a.bv;
        this.a.bv |= this.a.aL;
        this.a.bi = this.a.aN ^ this.a.bi;
        this.a.bi = this.a.V & ~this.a.bi;
        this.a.bi = this.a.aX ^ this.a.bi;
        this.a.bv = this.a.bi ^ this.a.bv;
        this.a.i = this.a.bv ^ this.a.i;
        this.a.bv = this.a.N & this.a.aN;
        this.a.bv = this.a.aN ^ this.a.bv;
        this.a.bv = this.a.bv & ~this.a.ad;
        this.a.bv = this.a.ci ^ this.a.bv;
        this.a.bu = this.a.bv ^ this.a.bu;
        this.a.bu = this.a.bu & ~this.a.aL;
        this.a.bu = this.a.W ^ this.a.bu;
        this.a.bu = this.a.bu ^ this.a.ag;
        this.a.b = this.a.aN ^ this.a.b;
        this.a.bm = this.a.b ^ this.a.bm;
        this.a.am = this.a.bm ^ this.a.am;
        this.a.aN = this.a.F | this.a.aN;
        this.a.bm = this.a.aN ^ this.a.N;
        this.a.bm = this.a.bm & ~this.a.ad;
        this.a.bm = this.a.aq ^ this.a.bm;
        this.a.bm = this.a.V & ~this.a.bm;
        this.a.bm = this.a.aU ^ this.a.bm;
        this.a.bm = this.a.aL | this.a.bm;
        this.a.bm = this.a.ap ^ this.a.bm;
        // ai now gets bm. bm, ap, aq, b and W split it against E, while aU splits it against bs.
        // For instance bm becomes (E | ai) ^ ai, which is E & ~ai.
        this.a.ai = this.a.bm ^ this.a.ai;
        this.a.bm = this.a.E | this.a.ai;
        this.a.bm = this.a.ai ^ this.a.bm;
        this.a.ap = this.a.ai & ~this.a.E;
        this.a.aU = this.a.ai & ~this.a.bs;
        this.a.aq = this.a.ai & ~this.a.E;
        this.a.b = this.a.E | this.a.ai;
        this.a.W = this.a.ai & ~this.a.E;
        this.a.aN = this.a.N & this.a.aN;
        this.a.aN = this.a.ci ^ this.a.aN;
        this.a.bo = this.a.aN ^ this.a.bo;
        this.a.bo = this.a.V & this.a.bo;
        this.a.aN = this.a.ad | this.a.aN;
        this.a.aN = this.a.ba ^ this.a.aN;
        this.a.bo = this.a.aN ^ this.a.bo;
        this.a.bo = this.a.bo & ~this.a.aL;
        this.a.bo = this.a.am ^ this.a.bo;
        this.a.k = this.a.bo ^ this.a.k;
        // ab is built from az cleared by ag and XORed with as. The block that follows crosses ab
        // with D, T, bg, aA, aQ, aR and bP, using L as a mask and aj and h as late gates, until
        // the result is XORed into c.
        this.a.az = this.a.az & ~this.a.ag;
        this.a.az = this.a.as ^ this.a.az;
        this.a.ab = this.a.az ^ this.a.ab;
        this.a.az = this.a.D ^ this.a.ab;
        this.a.az = this.a.az & ~this.a.L;
        this.a.as = this.a.ab & this.a.bg;
        this.a.as = this.a.as & ~this.a.L;
        this.a.bo = this.a.ab & this.a.bP;
        this.a.bo = this.a.aA ^ this.a.bo;
        this.a.bo = this.a.bo & ~this.a.L;
        this.a.am = this.a.ab & this.a.aA;
        this.a.am = this.a.aA ^ this.a.am;
        this.a.aN = this.a.ab & ~this.a.D;
        this.a.aN = this.a.aN & this.a.L;
        this.a.ba = this.a.ab & ~this.a.T;
        this.a.bj = this.a.ba ^ this.a.bj;
        this.a.bj = this.a.aj & this.a.bj;
        this.a.ba = this.a.ab & ~this.a.T;
        this.a.ba = this.a.aQ ^ this.a.ba;
        this.a.bo = this.a.ba ^ this.a.bo;
        this.a.bj = this.a.bo ^ this.a.bj;
        this.a.bj = this.a.bj | this.a.h;
        this.a.bo = this.a.aR ^ this.a.ab;
        this.a.bo = this.a.bo ^ this.a.L;
        this.a.ba = this.a.ab & ~this.a.D;
        this.a.ba = this.a.D ^ this.a.ba;
        this.a.ci = this.a.ba & ~this.a.L;
        this.a.ci = this.a.aA ^ this.a.ci;
        this.a.ba = this.a.L | this.a.ba;
        this.a.ba = this.a.ab ^ this.a.ba;
        this.a.ba = this.a.aj & this.a.ba;
        this.a.ba = this.a.ci ^ this.a.ba;
        this.a.bj = this.a.ba ^ this.a.bj;
        this.a.c = this.a.bj ^ this.a.c;
        // bj, ba and bv all start as c & ~bT. bv then becomes c ^ that value, which is c & bT.
        this.a.bj = this.a.c & ~this.a.bT;
        this.a.ba = this.a.c & ~this.a.bT;
        this.a.ci = this.a.cg & this.a.c;
        this.a.ci = this.a.k | this.a.ci;
        this.a.bv = this.a.c & ~this.a.bT;
        this.a.bv = this.a.c ^ this.a.bv;
        this.a.bi = this.a.aI & ~this.a.c;
        this.a.aX = this.a.c & ~this.a.ce;
        this.a.aX = this.a.aX & ~this.a.k;
        this.a.aZ = this.a.ab & ~this.a.D;
        this.a.aZ = this.a.bg ^ this.a.aZ;
        this.a.av = this.a.aZ ^ this.a.av;
        this.a.av = this.a.aj & this.a.av;
        this.a.aZ = this.a.ab & this.a.bg;
        this.a.aZ = this.a.aA ^ this.a.aZ;
        this.a.z = this.a.ab & this.a.T;
        this.a.aN = this.a.z ^ this.a.aN;
        this.a.aN = this.a.aj & this.a.aN;
        this.a.aN = this.a.as ^ this.a.aN;
        this.a.aN = this.a.h | this.a.aN;
        this.a.z = this.a.L | this.a.z;
        this.a.z = this.a.am ^ this.a.z;
        this.a.av = this.a.z ^ this.a.av;
        this.a.aR = this.a.ab & this.a.aR;
        this.a.aR = this.a.D ^ this.a.aR;
        this.a.ar = this.a.aR ^ this.a.ar;
        this.a.ar = this.a.aj & ~this.a.ar;
        this.a.bP = this.a.bP ^ this.a.ab;
        this.a.aR = this.a.ab & ~this.a.bg;
        this.a.aR = this.a.bN ^ this.a.aR;
        this.a.aR = this.a.L & ~this.a.aR;
        this.a.aR = this.a.aZ ^ this.a.aR;
        this.a.aJ = this.a.aR ^ this.a.aJ;
        this.a.aN = this.a.aJ ^ this.a.aN;
        this.a.e = this.a.aN ^ this.a.e;
        // e is split against A and Y. Example lane e=1, A=0, Y=1: aJ = e & A = 0, bN = e & ~A = 1,
        // z = e & ~bN = 0, as = Y & ~bN = 0 before bK is XORed in, and r = 1.
        this.a.aN = this.a.m & this.a.e;
        this.a.aJ = this.a.e & this.a.A;
        this.a.aR = this.a.Y & this.a.aJ;
        this.a.bh = this.a.aJ ^ this.a.bh;
        this.a.bN = this.a.e & ~this.a.A;
        this.a.z = this.a.e & ~this.a.bN;
        this.a.am = this.a.Y & ~this.a.z;
        this.a.as = this.a.Y & ~this.a.bN;
        this.a.r = this.a.Y & this.a.bN;
        this.a.bM = this.a.Y & this.a.bN;
        this.a.bt = this.a.Y & this.a.bN;
        this.a.bt = this.a.A ^ this.a.bt;
        this.a.aR = this.a.bN ^ this.a.aR;
        this.a.cc = this.a.Y & this.a.bN;
        this.a.bN = this.a.Y & ~this.a.bN;
        this.a.bN = this.a.A ^ this.a.bN;
        this.a.s = this.a.Y & ~this.a.e;
        this.a.s = this.a.e ^ this.a.s;
        this.a.bK = this.a.A ^ this.a.e;
        this.a.as = this.a.bK ^ this.a.as;
        this.a.bq = this.a.Y & ~this.a.bK;
        this.a.bq = this.a.aJ ^ this.a.bq;
        this.a.aJ = this.a.Y & this.a.bK;
        this.a.aJ = this.a.z ^ this.a.aJ;
        this.a.z = this.a.A | this.a.e;
        this.a.cc = this.a.z ^ this.a.cc;
        this.a.am = this.a.z ^ this.a.am;
        this.a.bL = this.a.Y & ~this.a.e;
        this.a.bL = this.a.bK ^ this.a.bL;
        this.a.aB = this.a.Y & ~this.a.e;
        this.a.aB = this.a.z ^ this.a.aB;
        this.a.z = this.a.A & ~this.a.e;
        this.a.bR = this.a.Y & this.a.z;
        this.a.bM = this.a.z ^ this.a.bM;
        this.a.bH = this.a.z | this.a.e;
        this.a.by = this.a.Y & this.a.bH;
        this.a.by = this.a.bK ^ this.a.by;
        this.a.bB = this.a.Y & this.a.bH;
        this.a.bB = this.a.A ^ this.a.bB;
        this.a.bY = this.a.ab & ~this.a.aQ;
        this.a.bY = this.a.aA ^ this.a.bY;
        this.a.bY = this.a.L | this.a.bY;
        this.a.bY = this.a.aZ ^ this.a.bY;
        this.a.ar = this.a.bY ^ this.a.ar;
        this.a.ar = this.a.ar & ~this.a.h;
        this.a.ar = this.a.av ^ this.a.ar;
        this.a.q = this.a.ar ^ this.a.q;
        // q is paired with G into ar, av, bY and aZ. ar = (q & ~G) ^ G equals q | G, and bY is
        // later cleared by the new a.
        this.a.ar = this.a.q & ~this.a.G;
        this.a.ar = this.a.G ^ this.a.ar;
        this.a.av = this.a.q & ~this.a.G;
        this.a.bY = this.a.G ^ this.a.q;
        this.a.aZ = this.a.q & this.a.G;
        this.a.aQ = this.a.ab & ~this.a.aQ;
        this.a.aQ = this.a.bg ^ this.a.aQ;
        this.a.az = this.a.aQ ^ this.a.az;
        this.a.aQ = this.a.aj & ~this.a.az;
        this.a.aQ = this.a.bo ^ this.a.aQ;
        this.a.az = this.a.aj & this.a.az;
        this.a.bo = this.a.T ^ this.a.ab;
        this.a.bo = this.a.bo & ~this.a.L;
        this.a.bo = this.a.bP ^ this.a.bo;
        this.a.az = this.a.bo ^ this.a.az;
        this.a.az = this.a.az & ~this.a.h;
        this.a.az = this.a.aQ ^ this.a.az;
        this.a.w = this.a.az ^ this.a.w;
        // w is split against ai and E. az is reused as scratch: first ai | w, then w & ~ai, then
        // that value with E cleared and XORed with aE.
        this.a.az = this.a.ai | this.a.w;
        this.a.W = this.a.az ^ this.a.W;
        this.a.aQ = this.a.az & ~this.a.ai;
        this.a.aQ = this.a.E | this.a.aQ;
        this.a.bo = this.a.w & this.a.ai;
        this.a.bP = this.a.E | this.a.bo;
        this.a.bP = this.a.az ^ this.a.bP;
        this.a.bg = this.a.E | this.a.bo;
        this.a.aA = this.a.ai & ~this.a.bo;
        this.a.bC = this.a.aA ^ this.a.E;
        this.a.aq = this.a.w ^ this.a.aq;
        this.a.aE = this.a.w ^ this.a.ai;
        this.a.aD = this.a.E | this.a.aE;
        this.a.aD = this.a.bo ^ this.a.aD;
        this.a.aY = this.a.aE & ~this.a.E;
        this.a.aY = this.a.az ^ this.a.aY;
        this.a.az = this.a.w & ~this.a.ai;
        this.a.bg = this.a.az ^ this.a.bg;
        this.a.ae = this.a.az & ~this.a.E;
        this.a.ae = this.a.ai ^ this.a.ae;
        this.a.bp = this.a.az & ~this.a.E;
        this.a.az = this.a.az & ~this.a.E;
        this.a.az = this.a.aE ^ this.a.az;
        // aK is built from bQ, gated by C and combined with aC. aC is then gated by ag into X. ag
        // still has its value from the ab stretch here; it is replaced only after the X block.
        this.a.aK = this.a.bQ ^ this.a.aK;
        this.a.aK = this.a.C | this.a.aK;
        this.a.aK = this.a.aC ^ this.a.aK;
        this.a.aC = this.a.ag & ~this.a.aK;
        this.a.aC = this.a.bz ^ this.a.aC;
        this.a.X = this.a.aC ^ this.a.X;
        // X gates bI, au, bU, bO, aw, bZ, n and bV, through either X | t or t & ~X, with bE as a
        // further gate on several. The results feed o, a, K and bb.
        this.a.bI = this.a.X | this.a.bI;
        this.a.bI = this.a.aV ^ this.a.bI;
        this.a.bI = this.a.bE | this.a.bI;
        this.a.au = this.a.X | this.a.au;
        this.a.au = this.a.bx ^ this.a.au;
        this.a.bU = this.a.X | this.a.bU;
        this.a.bU = this.a.ao ^ this.a.bU;
        this.a.bU = this.a.bU & ~this.a.bE;
        this.a.bO = this.a.bO & ~this.a.X;
        this.a.bO = this.a.aW ^ this.a.bO;
        this.a.aw = this.a.X | this.a.aw;
        this.a.aw = this.a.bc ^ this.a.aw;
        this.a.aw = this.a.bE | this.a.aw;
        this.a.aw = this.a.bO ^ this.a.aw;
        this.a.o = this.a.aw ^ this.a.o;
        this.a.aw = this.a.o | this.a.E;
        this.a.bO = this.a.b & ~this.a.o;
        this.a.bZ = this.a.X | this.a.bZ;
        this.a.bZ = this.a.ch ^ this.a.bZ;
        this.a.bI = this.a.bZ ^ this.a.bI;
        this.a.a = this.a.bI ^ this.a.a;
        // a is updated just above. bI, bZ, ch, bc, aW, ao, av, bY, bx and aV read the new value.
        // bZ, ch, ao, bx and aV all begin as ac & ~a.
        this.a.bI = this.a.G & ~this.a.a;
        this.a.bI = this.a.i & ~this.a.bI;
        this.a.bZ = this.a.ac & ~this.a.a;
        this.a.ch = this.a.ac & ~this.a.a;
        this.a.bc = this.a.ac & this.a.a;
        this.a.aW = this.a.ac & this.a.a;
        this.a.aW = this.a.E & ~this.a.aW;
        this.a.ao = this.a.ac & ~this.a.a;
        this.a.av = this.a.a & this.a.av;
        this.a.bY = this.a.bY & ~this.a.a;
        this.a.bx = this.a.ac & ~this.a.a;
        this.a.bx = this.a.bx & this.a.E;
        this.a.aV = this.a.ac & ~this.a.a;
        this.a.n = this.a.n & ~this.a.X;
        this.a.n = this.a.bX ^ this.a.n;
        this.a.n = this.a.bE | this.a.n;
        this.a.n = this.a.au ^ this.a.n;
        this.a.K = this.a.n ^ this.a.K;
        this.a.bV = this.a.bV & ~this.a.X;
        this.a.bV = this.a.bw ^ this.a.bV;
        this.a.bU = this.a.bV ^ this.a.bU;
        this.a.bb = this.a.bU ^ this.a.bb;
        // bb is crossed with ce, I, bk, aO, aI and A, gated by c and k. bU, bw, n, aO, H and cg
        // are each overwritten several times within this stretch, so each read refers to the
        // nearest assignment above it.
        this.a.bU = this.a.bb & this.a.ce;
        this.a.bU = this.a.bU & ~this.a.c;
        this.a.bV = this.a.ce ^ this.a.bb;
        this.a.bV = this.a.c | this.a.bV;
        this.a.bw = this.a.bb & this.a.I;
        this.a.bw = this.a.H ^ this.a.bw;
        this.a.H = this.a.bw & ~this.a.c;
        this.a.n = this.a.bb & this.a.bk;
        this.a.n = this.a.c | this.a.n;
        this.a.au = this.a.bb & ~this.a.aO;
        this.a.au = this.a.aI ^ this.a.au;
        this.a.bi = this.a.au ^ this.a.bi;
        this.a.bi = this.a.bi & ~this.a.k;
        this.a.bi = this.a.bU ^ this.a.bi;
        this.a.bU = this.a.bb & ~this.a.I;
        this.a.bU = this.a.aI ^ this.a.bU;
        this.a.n = this.a.bU ^ this.a.n;
        this.a.bU = this.a.bb & this.a.I;
        this.a.bU = this.a.I ^ this.a.bU;
        this.a.bU = this.a.c | this.a.bU;
        this.a.cg = this.a.bb & this.a.cg;
        this.a.bV = this.a.cg ^ this.a.bV;
        this.a.bV = this.a.bV | this.a.k;
        this.a.cg = this.a.bb & this.a.I;
        this.a.cg = this.a.ce ^ this.a.cg;
        this.a.cg = this.a.cg & ~this.a.c;
        this.a.cg = this.a.bw ^ this.a.cg;
        this.a.cg = this.a.cg & ~this.a.k;
        this.a.cg = this.a.n ^ this.a.cg;
        this.a.n = this.a.c | this.a.bb;
        this.a.n = this.a.k & this.a.n;
        this.a.bw = this.a.bb & ~this.a.aI;
        this.a.bw = this.a.I ^ this.a.bw;
        this.a.bX = this.a.c | this.a.bw;
        this.a.aC = this.a.bb & ~this.a.I;
        this.a.aC = this.a.c | this.a.aC;
        this.a.aC = this.a.bw ^ this.a.aC;
        this.a.aO = this.a.bb & ~this.a.aO;
        this.a.aO = this.a.ce ^ this.a.aO;
        this.a.bw = this.a.bb & this.a.ce;
        this.a.bw = this.a.A ^ this.a.bw;
        this.a.bw = this.a.c | this.a.bw;
        this.a.bw = this.a.au ^ this.a.bw;
        this.a.aX = this.a.bw ^ this.a.aX;
        this.a.bw = this.a.bb & ~this.a.A;
        this.a.bw = this.a.aI ^ this.a.bw;
        this.a.bU = this.a.bw ^ this.a.bU;
        this.a.n = this.a.bU ^ this.a.n;
        this.a.bU = this.a.k | this.a.bU;
        this.a.bU = this.a.aC ^ this.a.bU;
        this.a.H = this.a.bw ^ this.a.H;
        this.a.H = this.a.H | this.a.k;
        this.a.H = this.a.aO ^ this.a.H;
        this.a.aO = this.a.bb & ~this.a.ce;
        this.a.aO = this.a.I ^ this.a.aO;
        this.a.aO = this.a.aO & ~this.a.c;
        this.a.bV = this.a.aO ^ this.a.bV;
        this.a.bk = this.a.bb & this.a.bk;
        this.a.bk = this.a.ce ^ this.a.bk;
        this.a.bX = this.a.bk ^ this.a.bX;
        this.a.ci = this.a.bX ^ this.a.ci;
        // ag is overwritten as aK & ~ag only now, after X used its earlier value. J then absorbs
        // the new ag.
        this.a.ag = this.a.aK & ~this.a.ag;
        this.a.ag = this.a.bz ^ this.a.ag;
        this.a.J = this.a.ag ^ this.a.J;
        this.a.cf = this.a.J | this.a.cf;
        this.a.cf = this.a.bD ^ this.a.cf;
        this.a.cf = this.a.cf & this.a.R;
        this.a.an = this.a.an & ~this.a.J;
        this.a.an = this.a.be ^ this.a.an;
        this.a.ax = this.a.J | this.a.ax;
        this.a.ax = this.a.aT ^ this.a.ax;
        // aT = t & ~J, and be = t & ~aT equals t & J. Both are ORed with B and d to form the
        // af-gated terms used by ce and be below.
        this.a.aT = this.a.t & ~this.a.J;
        this.a.be = this.a.t & ~this.a.aT;
        this.a.bD = this.a.d | this.a.be;
        this.a.ag = this.a.B | this.a.be;
        this.a.be = this.a.B | this.a.be;
        this.a.be = this.a.af & this.a.be;
        this.a.bz = this.a.aT & ~this.a.B;
        this.a.bz = this.a.aT ^ this.a.bz;
        this.a.bz = this.a.af & this.a.bz;
        this.a.cb = this.a.cb & ~this.a.J;
        this.a.cb = this.a.bW ^ this.a.cb;
        this.a.cf = this.a.cb ^ this.a.cf;
        // g absorbs cf. Earlier reads of g, in the E and M chains, used its entry value, and the
        // masks below cross the new g with bs, ai and aa.
        this.a.g = this.a.cf ^ this.a.g;
        this.a.cf = this.a.g | this.a.bs;
        this.a.cf = this.a.bs ^ this.a.cf;
        this.a.cb = this.a.cf & this.a.ai;
        this.a.cf = this.a.cf & this.a.ai;
        this.a.bW = this.a.ai & ~this.a.g;
        this.a.bW = this.a.aa & ~this.a.bW;
        this.a.aK = this.a.g | this.a.bs;
        this.a.bX = this.a.aK & ~this.a.ai;
        this.a.aK = this.a.ai | this.a.aK;
        this.a.bk = this.a.J ^ this.a.B;
        this.a.bk = this.a.af & this.a.bk;
        this.a.ce = this.a.J & ~this.a.B;
        this.a.ce = this.a.t ^ this.a.ce;
        this.a.ce = this.a.af & ~this.a.ce;
        this.a.ce = this.a.t ^ this.a.ce;
        this.a.ce = this.a.d | this.a.ce;
        this.a.ce = this.a.bz ^ this.a.ce;
        this.a.ce = this.a.ce & ~this.a.l;
        this.a.bA = this.a.J | this.a.bA;
        this.a.bA = this.a.ah ^ this.a.bA;
        this.a.bA = this.a.R & ~this.a.bA;
        this.a.bA = this.a.an ^ this.a.bA;
        // bF absorbs bA and then gates bV, aX, bi, H and bv. N, T, bE and H receive the results;
        // this is the second update of T in the call.
        this.a.bF = this.a.bA ^ this.a.bF;
        this.a.bV = this.a.bV & ~this.a.bF;
        this.a.bV = this.a.n ^ this.a.bV;
        this.a.N = this.a.bV ^ this.a.N;
        this.a.aX = this.a.aX & ~this.a.bF;
        this.a.aX = this.a.ci ^ this.a.aX;
        this.a.T = this.a.aX ^ this.a.T;
        this.a.aX = this.a.c & ~this.a.bF;
        this.a.bi = this.a.bF | this.a.bi;
        this.a.bi = this.a.cg ^ this.a.bi;
        this.a.bE = this.a.bi ^ this.a.bE;
        this.a.H = this.a.bF | this.a.H;
        this.a.H = this.a.bU ^ this.a.H;
        // H ends as its bF-gated value XORed with R, which was updated at the start of the call.
        this.a.H = this.a.H ^ this.a.R;
        this.a.bv = this.a.bv & ~this.a.bF;
        this.a.ay = this.a.J | this.a.ay;
        this.a.ay = this.a.bd ^ this.a.ay;
        this.a.ay = this.a.ay & this.a.R;
        // The remaining steps cross J with t, B, af and d. cd, aP and be take new values from
        // these, while n, bV, ci, ag and bk are rebuilt as scratch.
        this.a.bd = this.a.J ^ this.a.t;
        this.a.cd = this.a.bd ^ this.a.cd;
        this.a.bU = this.a.cd ^ this.a.af;
        this.a.cd = this.a.af | this.a.cd;
        this.a.bi = this.a.J & ~this.a.t;
        this.a.cg = this.a.bi ^ this.a.B;
        this.a.cg = this.a.cg ^ this.a.af;
        this.a.aP = this.a.bi ^ this.a.aP;
        this.a.be = this.a.aP ^ this.a.be;
        this.a.be = this.a.be & ~this.a.d;
        this.a.ci = this.a.bi & ~this.a.B;
        this.a.bV = this.a.bi & ~this.a.B;
        this.a.bV = this.a.aT ^ this.a.bV;
        this.a.ag = this.a.bi ^ this.a.ag;
        this.a.n = this.a.af & ~this.a.ag;
        this.a.n = this.a.bV ^ this.a.n;
        this.a.be = this.a.n ^ this.a.be;
        this.a.ag = this.a.af & this.a.ag;
        this.a.n = this.a.J & ~this.a.B;
        this.a.n = this.a.aT ^ this.a.n;
        this.a.bk = this.a.n ^ this.a.bk;
        this.a.bk = this.a.bk & ~this.a.d;
        this.a.n = this.a.J & ~this.a.B;
        this.a.n = this.a.af & ~this.a.n;
        // The last value, bA = (aT ^ (B | J)) | af, is written to the outer object. The method
        // returns no result, so the caller sees effects only through the outer fields.
        this.a.bV = this.a.B | this.a.J;
        this.a.bV = this.a.aT ^ this.a.bV;
        this.a.bA = this.a.bV | this.a.af;
        return;
    }
}
