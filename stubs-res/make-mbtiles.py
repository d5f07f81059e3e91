#!/usr/bin/env python3
"""Writes the local map server's tiny MBTiles files (run once; the results are committed):
localserver/maps/<version>/japan.mbtiles (and planet.mbtiles), plain one-colour 256x256 PNG tiles, TMS rows."""
import os, sqlite3, struct, zlib

def png(rgb, size=256):
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    raw = b''.join(b'\0' + bytes(rgb) * size for _ in range(size))
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

def write(path, name, bounds, tiles, rgb):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute('PRAGMA page_size=512')
    db.execute('CREATE TABLE metadata (name text, value text)')
    db.execute('CREATE TABLE tiles (zoom_level integer, tile_column integer, tile_row integer, tile_data blob)')
    db.execute('CREATE UNIQUE INDEX tile_index ON tiles (zoom_level, tile_column, tile_row)')
    zooms = [z for z, _, _ in tiles]
    db.executemany('INSERT INTO metadata VALUES (?, ?)', [('name', name), ('format', 'png'), ('type', 'baselayer'),
        ('version', '1'), ('bounds', bounds), ('minzoom', str(min(zooms))), ('maxzoom', str(max(zooms)))])
    # MBTiles rows count from the bottom (TMS): row = 2^z - 1 - y.
    db.executemany('INSERT INTO tiles VALUES (?, ?, ?, ?)',
        [(z, x, (1 << z) - 1 - y, png(rgb)) for z, x, y in tiles])
    db.commit()
    db.execute('VACUUM')
    db.close()

here = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'localserver', 'maps')
japan = [(0, 0, 0), (1, 1, 0), (2, 3, 1)]
world = [(0, 0, 0)] + [(1, x, y) for x in range(2) for y in range(2)]
write(os.path.join(here, '2025-10', 'japan.mbtiles'), 'japan', '122,24,154,46', japan, (200, 220, 200))
write(os.path.join(here, '2026-04', 'japan.mbtiles'), 'japan', '122,24,154,46', japan, (190, 215, 235))
write(os.path.join(here, '2026-04', 'planet.mbtiles'), 'planet', '-180,-85,180,85', world, (235, 225, 200))
